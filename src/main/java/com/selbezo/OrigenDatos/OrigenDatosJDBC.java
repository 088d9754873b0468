package com.selbezo.OrigenDatos;

import com.selbezo.Utilidades.GestorLog;

import java.sql.Connection;

/**
 * Data origin over a JDBC connection.
 */
public class OrigenDatosJDBC implements IOrigenDatos {

	private Connection conexion=null;

	public OrigenDatosJDBC(Connection Conexion) {
		conexion=Conexion;
	}

	/**
	 * Rolls the connection back and, when Cerrar is true, closes it.
	 */
	public void rollBack(boolean Cerrar) {
		try {
			conexion.rollback();
			if (Cerrar) conexion.close();
		} catch (Exception Ex) {
			GestorLog.mostrarERROR("OrigenDatosJDBC::rollBack : " + Ex.toString());
		}
	}

}
