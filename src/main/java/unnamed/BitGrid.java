/*
 * The matrix is fixed at construction and exposed directly to callers.
 */
package unnamed;

import com.google.zxing.common.BitMatrix;

/** An encoded barcode's modules. */
public class BitGrid {
	public final BitMatrix matrix;

	public BitGrid(BitMatrix matrix) {
		this.matrix = matrix;
	}
}
