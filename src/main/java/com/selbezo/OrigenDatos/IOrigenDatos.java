package com.selbezo.OrigenDatos;

/**
 * A data origin whose pending changes can be undone.
 */
public interface IOrigenDatos {

	public void rollBack(boolean Cerrar);

}
