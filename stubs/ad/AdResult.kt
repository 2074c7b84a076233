// Stand-in for the maker's ads SDK (not served here): a loaded ad. The stand-in never loads one.
package ad

class AdResult(val ad: Any?)
