package unnamed

import java.io.ByteArrayOutputStream

/** Writes DER encodings into a byte buffer. */
class DerStreamWriter(out: ByteArrayOutputStream) : DelegatingAdapter(out)
