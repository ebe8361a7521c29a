/*
 * Writes protocol buffer tags straight to an OutputStream with no buffering; writer is a public
 * field assigned after construction.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/** Protocol buffer output over a stream; writer is the field writer that points back at it. */
public class ProtoOutput {
	private final OutputStream out;
	public TransactionRunner writer;

	public ProtoOutput(OutputStream out) {
		this.out = out;
	}

	/** A tag is the varint of the field number shifted left by three, or-ed with the wire type. */
	public void writeTag(int fieldNumber, int wireType) throws IOException {
		int v = fieldNumber << 3 | wireType;
		// Emits seven bits per byte, lowest group first, setting the high bit on every byte but
		// the last; e.g. field 16, wire type 0 gives 128, written as 0x80 then 0x01.
		while ((v & ~0x7F) != 0) {
			out.write(v & 0x7F | 0x80);
			// Unsigned shift lets a negative value end after five bytes instead of looping
			// forever.
			v >>>= 7;
		}
		out.write(v);
	}
}
