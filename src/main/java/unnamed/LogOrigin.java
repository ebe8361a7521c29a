/*
 * Fixed once built; Formatting.appendSite reads all three fields to write class.method:line.
 */
package unnamed;

/** Where a log statement is in the code. */
public class LogOrigin {
	public final String className;
	public final String methodName;
	public final int lineNumber;

	public LogOrigin(String className, String methodName, int lineNumber) {
		this.className = className;
		this.methodName = methodName;
		this.lineNumber = lineNumber;
	}
}
