/*
 * Runs one import from the command line: it opens a JDBC connection, registers it as the data
 * origin under "ClaseOrigenDatos", and hands a file manager and a new engine to the ODBC
 * validation rules. It then prints the fields to import, the boolean result, each table of the
 * engine's data tree with its records, and the per-table counts and the errors kept by the file
 * manager.
 */
package com.selbezo;

import com.selbezo.GestionFicheros.GestorFicheros;
import com.selbezo.GestionFicheros.IProgressListener;
import com.selbezo.GestionFicheros.Importacion.ODBC.ReglasValidacion;
import com.selbezo.Motor.Motor;
import com.selbezo.OrigenDatos.OrigenDatosJDBC;
import com.selbezo.Utilidades.GestorParametros;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Example program: imports the tables of a structure file from a JDBC URL and prints the result.
 * Arguments: structure file, JDBC URL, and optionally user and password.
 */
public class Ejemplo {

	public static void main(String[] args) throws Exception {
		// A missing user or password becomes an empty string, but args[0] and args[1] are both
		// required.
		Connection conexion=DriverManager.getConnection(args[1],args.length>2 ? args[2] : "",args.length>3 ? args[3] : "");
		GestorParametros.getInstancia().put("ClaseOrigenDatos",new OrigenDatosJDBC(conexion));

		GestorFicheros gf=new GestorFicheros(args[0]);
		gf.addProgressListener(new IProgressListener() {
			public void progressEvent(int Actual, int Maximo) {
				System.out.println("Progreso " + Actual + "/" + Maximo);
			}
		});
		Motor motor=new Motor();
		ReglasValidacion rv=new ReglasValidacion(gf,motor);

		System.out.println("Campos a importar (tabla, columna, literal, obligatorio):");
		ArrayList campos=rv.getCamposTransODBC();
		// The field list is flat, with four entries per field, so the loop steps by 4 and reads i
		// to i+3.
		for(int i=0;i<campos.size();i+=4) {
			System.out.println("  " + campos.get(i) + ", " + campos.get(i+1) + ", " + campos.get(i+2) + ", " + campos.get(i+3));
		}

		System.out.println("Resultado: " + rv.reglasDeValidacion(conexion,true));

		Iterator it=motor.getArbolDatos().entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry tabla=(Map.Entry)it.next();
			System.out.println(tabla.getKey() + ":");
			ArrayList registros=(ArrayList)tabla.getValue();
			for(int i=0;i<registros.size();i++) {
				System.out.println("  " + registros.get(i));
			}
		}
		System.out.println("Filas leidas: " + gf.getRegistrosImportados());
		System.out.println("Registros agregados: " + gf.getTotales());
		System.out.println("Errores: " + gf.getListaErrores());
		conexion.close();
	}

}
