/*
 * Abstract holder for the current RewardedAd, where clear empties it by storing null. Storing a
 * non-null ad also passes it to each ArgsCustomizer in the collection iterated by setRewardedAd,
 * while null skips that pass.
 */
package ads;

import com.google.android.gms.ads.rewarded.RewardedAd;

import callback.ArgsCustomizer;
import holder.AdHolder;

import java.util.Iterator;

public abstract class RewardedAdHolder extends AdHolder {

    public final String tag = RewardedAdHolder.class.getSimpleName();

    @Override
    public void clear() {
        setRewardedAd(null);
    }

    public final void setRewardedAd(RewardedAd rewardedAd) {
        this.rewardedAd = rewardedAd;
        // The field is assigned before customizers run, so they see an already stored ad, and a
        // null argument reaches no customizer.
        if (rewardedAd != null) {
            // Pass the new ad to each registered customizer
            Iterator iterator = com.fenvaro.promotion.ads.admob.AdmobManager.getInstance().getRewardedListeners().iterator();
            while (iterator.hasNext()) {
                ((ArgsCustomizer)iterator.next()).customize(rewardedAd);
            }
        }
    }

    public RewardedAd rewardedAd;
}
