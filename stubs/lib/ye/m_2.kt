// Stand-in for an obfuscated transport-runtime internal (no registry serves it): the uploader, holding the metrics store.
package ye

class m_2(val i: Any)
