package com.selbezo.GestionFicheros.Importacion;

import com.selbezo.GestionFicheros.GestorFicheros;
import com.selbezo.GestionFicheros.GestorTraducciones.GestorTraducciones;
import com.selbezo.Motor.IMotorGestionFicheros;
import com.selbezo.Utilidades.GestorLog;
import com.selbezo.Utilidades.GestorParametros;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Validation rules shared by the importers: each importer walks its source and hands every row
 * to registroNuevo, which checks it and puts it into the engine's data tree.
 */
public abstract class ComunReglasValidacion {

	protected GestorFicheros gestorFichero=null;
	protected GestorTraducciones Gestor=null;
	protected IMotorGestionFicheros prvMotor=null;
	/**
	 * Destination table name to the ArrayList of its records.
	 */
	protected HashMap ArbolDelMotor=null;
	/**
	 * Tables that received records, each once, for the record rules.
	 */
	protected ArrayList ListaTablasParaRegRegistro=new ArrayList();
	protected GestorParametros gp=GestorParametros.getInstancia();

	public ComunReglasValidacion(GestorFicheros GestorFichero) {
		gestorFichero=GestorFichero;
	}

	/**
	 * Walks the source, then runs the record rules of each table that received records. True only
	 * when nothing was cancelled and no error was recorded.
	 */
	public boolean reglasDeValidacion() {
		try {
			recorridoFicheroReglasValidacion();
			if (gestorFichero.fueCancelado) return false;
			for(int i=0;i<ListaTablasParaRegRegistro.size();i++) {
				if (!hacerSaltaReglasDeRegistro(ListaTablasParaRegRegistro.get(i).toString(),gestorFichero.getListaErrores())) return false;
			}
			return gestorFichero.getListaErrores().isEmpty();
		} catch (Exception Ex) {
			mostrarError("reglasDeValidacion",Ex.toString());
		}
		return false;
	}

	/**
	 * Campos holds name and value pairs of table numTabla. A missing OBLIGATORIO field is an error
	 * that drops the record, or only a warning when "OBLIGATORIO" is a warning code. Linea is the
	 * raw line of a file importer.
	 */
	protected void registroNuevo(ArrayList listaTablas,String Linea,int numTabla,ArrayList Campos) {
		try {
			String nombreTabla=listaTablas.get(numTabla).toString();
			ArrayList camposTabla=(ArrayList)listaTablas.get(numTabla+2);
			HashMap registro=new HashMap();
			boolean guardar=true;

			for(int i=0;i<Campos.size();i+=2) {
				registro.put(Campos.get(i).toString(),Campos.get(i+1));
			}
			for(int i=0;i<camposTabla.size();i+=2) {
				if (((HashMap)camposTabla.get(i+1)).get("OBLIGATORIO")!=null && registro.get(camposTabla.get(i).toString())==null) {
					String error="Linea " + getLineaFichero() + ": falta el campo obligatorio " + camposTabla.get(i).toString() + " de la tabla " + nombreTabla;
					if (existeWarning("OBLIGATORIO")) {
						GestorLog.mostrarWARNING(error);
					} else {
						gestorFichero.addError(error);
						guardar=false;
					}
				}
			}
			if (guardar) {
				if (ArbolDelMotor.get(nombreTabla)==null) ArbolDelMotor.put(nombreTabla,new ArrayList());
				((ArrayList)ArbolDelMotor.get(nombreTabla)).add(registro);
				gestorFichero.addTotal(nombreTabla);
				if (!ListaTablasParaRegRegistro.contains(nombreTabla)) ListaTablasParaRegRegistro.add(nombreTabla);
			}
		} catch (Exception Ex) {
			mostrarError("registroNuevo",Ex.toString());
		}
	}

	/**
	 * An empty value with a VALOR property takes VALOR with its variables replaced; any other
	 * value is returned as it is.
	 */
	protected String formateaValor(String Valor,HashMap Propiedades) {
		try {
			if (Valor.length()==0 && Propiedades.get("VALOR")!=null) {
				return Gestor.traduceCadena(Propiedades.get("VALOR").toString());
			}
		} catch (Exception Ex) {
			mostrarError("formateaValor",Ex.toString());
		}
		return Valor;
	}

	protected abstract void recorridoFicheroReglasValidacion() throws Exception;

	protected abstract String getLineaFichero();

	public abstract boolean existeWarning(String codigoError);

	protected abstract boolean hacerSaltaReglasDeRegistro(String NombreTabla,ArrayList Errores);

	protected abstract void mostrarError(String Funcion,String Error);

}
