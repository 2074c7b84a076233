/*
 * Tracks whether a pooled object has been released: setReleased records the state, and
 * throwIfReleased throws IllegalStateException while that state is true.
 */
package app.util2;

public abstract class ReleaseTracker{

    public static ReleaseTracker createTracker() {
        return new ReleaseTrackerImpl();
    }

    public static class ReleaseTrackerImpl extends ReleaseTracker{
        /**
         * volatile, so a release recorded on one thread is seen by checks made on another.
         */
        public volatile boolean isReleased;

        @Override
        public void setReleased(boolean isReleased) {
            this.isReleased = isReleased;
        }

        @Override
        public void throwIfReleased() {
            if (isReleased) {
                throw new IllegalStateException("Already released");
            }
        }
    }

    public abstract void setReleased(boolean isReleased);

    public abstract void throwIfReleased();


}
