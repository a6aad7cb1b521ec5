// Stand-in for an obfuscated transport-runtime internal (no registry serves it): the work initializer.
package ye

class o_2(val b: Any, val c: Any)
