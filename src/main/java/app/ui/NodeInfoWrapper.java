/*
 * Immutable holder that carries a node info between compat code and the platform bridges.
 */
package app.ui;

/**
 * Wraps a platform accessibility node info, passed as Object.
 */
public class NodeInfoWrapper
{
	private final Object info;

	public NodeInfoWrapper(Object info)
	{
		this.info = info;
	}

	public Object getInfo()
	{
		return info;
	}
}
