/*
 * Gives ad managers one hook for clearing their ads.
 */
package app.ads.manager;

public interface ReleasablePage {

    void release();
}
