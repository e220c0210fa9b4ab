package app.ui;

/**
 * Wrapper around the Android log. Bit 0 of the flags enables logging; the other flag bits add the caller's class,
 * method, line number and file name to the tag.
 */
public final class Logger {

	/** The display settings. */
	private static int flags = 0x1; // bit 0 enables logging, bits 1-4 add class, method, line and file to the tag

	/**
	 * Index of the stack trace element that is used as the caller of a logging method.
	 */
	private static int stackDepth = 5;

	/**
	 * Log a message at the DEBUG level.
	 * 
	 * @param message
	 *            the human-readable message.
	 * @return the number of bytes written.
	 */
	public static int debug(String message) {
		// With bit 0 clear, every public method returns 0 without logging; each one repeats this
		// check.
		if ((Logger.flags & 0x1) != 0x1) {
			return 0;
		} // Suppress level

		return android.util.Log.d(buildTag(), message);

	}

	/**
	 * Log a message at the WARNING level.
	 * 
	 * @param message
	 *            the human-readable message.
	 * @return the number of bytes written.
	 */
	public static int warn(String message) {
		if ((Logger.flags & 0x1) != 0x1) {
			return 0;
		} // Suppress level

		return android.util.Log.w(buildTag(), message);

	}

	/**
	 * Log a message with a throwable at the WARNING level.
	 * 
	 * @param message
	 *            the human-readable message.
	 * @param throwable
	 *            to log.
	 * @return the number of bytes written.
	 */
	public static int warnWithThrowable(String message, Throwable throwable) {
		if ((Logger.flags & 0x1) != 0x1) {
			return 0;
		} // Suppress level

		return android.util.Log.w(buildTag(), message, throwable);

	}

	/**
	 * Log a message at the INFO level.
	 * 
	 * @param message
	 *            the human-readable message.
	 * @return the number of bytes written.
	 */
	public static int info(String message) {
		if ((Logger.flags & 0x1) != 0x1) {
			return 0;
		} // Suppress level

		return android.util.Log.i(buildTag(), message);

	}

	/**
	 * Log a message at the ERROR level.
	 * 
	 * @param message
	 *            the human-readable message.
	 * @return the number of bytes written.
	 */
	public static int error(String message) {
		if ((Logger.flags & 0x1) != 0x1) {
			return 0;
		} // Suppress level

		return android.util.Log.e(buildTag(), message);

	}

	/**
	 * Log a throwable at the ERROR level.
	 * 
	 * @param throwable
	 *            the throwable to be printed.
	 * @return the number of bytes written.
	 */
	public static int errorWithThrowable(Throwable throwable) {
		if ((Logger.flags & 0x1) != 0x1) {
			return 0;
		} // Suppress level

		// The throwable's simple class name serves as the message.
		return android.util.Log.e(buildTag(), throwable.getClass().getSimpleName(), throwable);

	}

	/**
	 * Log a message a throwable at the ERROR level.
	 * 
	 * @param message
	 *            the human-readable message.
	 * @param throwable
	 *            the throwable to be printed.
	 * @return the number of bytes written.
	 */
	public static int errorWithThrowable(String message, Throwable throwable) {
		if ((Logger.flags & 0x1) != 0x1) {
			return 0;
		} // Suppress level

		return android.util.Log.e(buildTag(), message, throwable);

	}

	/**
	 * Log calling method at the DEBUG level. The purpose of this method is to indicate code flow.
	 * 
	 * @return the number of bytes written.
	 */
	public static int logCaller() {
		if ((Logger.flags & 0x1) != 0x1) {
			return 0;
		} // Suppress level

		// The tag here is always the caller's class name, whatever bits 1 to 4 hold, and the level
		// is always DEBUG.
		StackTraceElement caller = getCaller();
		String callerName = caller.getMethodName();
		int callerLineNumber = caller.getLineNumber();
		return android.util.Log.d(caller.getClassName(), callerName + "(...) @Line :" + callerLineNumber);
	}

	/**
	 * Builds the log tag from the caller's stack trace element.
	 * 
	 * @return callers tag in form package.class.method()@line#
	 */
	private static String buildTag() {
		// stackDepth counts outward from the stack-inspection frames. Calling buildTag through an
		// extra helper would shift which frame becomes the tag.
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		int depth = elements.length;
		// Use the last element when the stack is shorter than the configured depth.
		depth = (depth >= Logger.stackDepth) ? Logger.stackDepth : depth - 1;

		StackTraceElement element = elements[depth]; // Build tag only from one statement
		StringBuilder tag = new StringBuilder();

		// Each set bit appends one part in a fixed order: class, method, line, file.
		if (((Logger.flags & 0x02) == 0x02)) {
			tag.append(element.getClassName());
		}
		if (((Logger.flags & 0x04) == 0x04)) {
			tag.append('.');
			tag.append(element.getMethodName());
			tag.append("(...)"); // Shows method had input
		}
		if (((Logger.flags & 0x08) == 0x08)) {
			tag.append("@line:");
			tag.append(element.getLineNumber());
		}
		if (((Logger.flags & 0x10) == 0x10)) {
			tag.append('[');
			tag.append(element.getFileName());
			tag.append(']');
		}
		return tag.toString();
	}

	/**
	 * Gets the stack trace element of the method that called the logger.
	 * 
	 * @return calling method call stack trace element.
	 */
	private static StackTraceElement getCaller() {
		// Uses the same frame choice as buildTag. Both must be called directly from a public
		// logging method for the index to land on the same caller.
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		int counter = elements.length;
		counter = (counter >= Logger.stackDepth) ? Logger.stackDepth : counter - 1;
		return elements[counter];
	}

}
