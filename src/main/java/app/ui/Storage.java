/*
 * Static helpers that store objects with Java serialization in app-private files, one per name.
 * Both use the context kept by init, close their stream in finally, and log and swallow failures
 * rather than throwing, so callers see null or nothing.
 */
package app.ui;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Serialized objects kept in the app's private files, one file per name. init must run before
 * load or save.
 */
public final class Storage
{
	private static Context context;

	public static void init(Context newContext)
	{
		// The application context is kept instead of the caller's, so an activity passed in is not
		// held.
		context = newContext.getApplicationContext();
	}

	/**
	 * Returns the object saved under name, or null when nothing was saved or it can't be read.
	 */
	public static Object load(String name)
	{
		ObjectInputStream in = null;
		try
		{
			in = new ObjectInputStream(context.openFileInput(name));
			return in.readObject();
		}
		catch (FileNotFoundException e)
		{
			// A name never saved is not an error, so it returns null without logging.
			return null;
		}
		catch (Exception e)
		{
			Logger.errorWithThrowable("Couldn't read " + name, e);
			return null;
		}
		finally
		{
			AppHelper.closeQuietly((Object) in);
		}
	}

	public static void save(Object object, String name)
	{
		ObjectOutputStream out = null;
		try
		{
			// MODE_PRIVATE replaces any earlier file under the same name.
			out = new ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE));
			out.writeObject(object);
		}
		catch (Exception e)
		{
			Logger.errorWithThrowable("Couldn't write " + name, e);
		}
		finally
		{
			AppHelper.closeQuietly((Object) out);
		}
	}
}
