/*
 * Contract for serializing a ProtoMessage by handing its fields to a TransactionRunner.
 */
package unnamed;

import java.io.IOException;

/** Writes a message's fields through a writer. */
public interface MessageSchema {
	void writeTo(ProtoMessage message, TransactionRunner writer) throws IOException;
}
