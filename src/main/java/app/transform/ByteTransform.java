package app.transform;

/**
 * Transforms source bytes into a result buffer.
 */
public interface ByteTransform {
	/**
	 * Transform source bytes into result bytes.
	 *
	 * @param mode
	 *            The operation mode.
	 * @param src
	 *            The source buffer
	 * @param srcOffset
	 *            The start index in the source buffer.
	 * @param rst
	 *            The result buffer
	 * @param rstOffset
	 *            The start index in the result buffer.
	 * @return An implementation-defined count.
	 */
	public int transform(int mode, byte[] src, int srcOffset, byte[] rst,
						 int rstOffset);
}
