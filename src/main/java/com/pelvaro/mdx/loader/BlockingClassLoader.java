/*
 * Class loader that refuses every class it is asked for: each of its three lookup methods throws
 * ClassNotFoundException. The constructor ignores its argument and uses Object's loader as parent.
 */
package com.pelvaro.mdx.loader;

public class BlockingClassLoader extends ClassLoader {

	public BlockingClassLoader(ClassLoader previousClassLoader){
		super(Object.class.getClassLoader());
	}
	
	@Override
	public Class<?> findClass(String name) throws ClassNotFoundException {
		throw new ClassNotFoundException(name);
	}

	@Override
	public Class<?> loadClass(String name) throws ClassNotFoundException {
		throw new ClassNotFoundException(name);
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve)
			throws ClassNotFoundException {
		throw new ClassNotFoundException(name);
	}
}
