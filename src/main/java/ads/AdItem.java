/*
 * Concrete rewarded-ad holder whose getMaxWidth always returns the fixed value 400.
 */
package ads;

public final class AdItem extends RewardedAdHolder {

    public int getMaxWidth() {
        return 400;
    }

}
