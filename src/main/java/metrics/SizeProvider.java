/*
 * Contract for anything able to report its size as an int.
 */
package metrics;

public interface SizeProvider {
  int getSize();
}
