package unnamed

/** An ASN.1 value; its primitive form writes its own DER encoding. */
interface EncodableObject {
    fun toPrimitive(): EncodableObject = this

    fun encode(out: DelegatingAdapter)
}
