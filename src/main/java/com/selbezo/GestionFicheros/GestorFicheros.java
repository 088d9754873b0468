package com.selbezo.GestionFicheros;

import com.selbezo.GestionFicheros.GestorTraducciones.GestorTraducciones;
import com.selbezo.Utilidades.GestorLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * State of one import: the structure file and the translation manager loaded from it, errors,
 * warning codes, counts per table, progress and cancellation.
 */
public class GestorFicheros implements IGestorFicheros {

	/**
	 * The caller sets it to stop the import.
	 */
	public boolean fueCancelado=false;

	private String ficheroGestorTraducciones="";
	private GestorTraducciones gestorTraducciones=null;
	private ArrayList listaErrores=new ArrayList();
	private ArrayList listaWarning=new ArrayList();
	private HashMap registrosImportados=new HashMap();
	private HashMap totales=new HashMap();
	private ArrayList listeners=new ArrayList();
	private int actual=0;
	private int maximo=0;

	public GestorFicheros(String FicheroGestorTraducciones) {
		ficheroGestorTraducciones=FicheroGestorTraducciones;
	}

	public String getFicheroGestorTraducciones() {
		return ficheroGestorTraducciones;
	}

	public GestorTraducciones getGestorTraducciones() {
		return gestorTraducciones;
	}

	public void setGestorTraducciones(GestorTraducciones Gestor) {
		gestorTraducciones=Gestor;
	}

	public void addError(String Error) {
		listaErrores.add(Error);
		GestorLog.mostrarERROR(Error);
	}

	public ArrayList getListaErrores() {
		return listaErrores;
	}

	public void errClear() {
		listaErrores.clear();
	}

	/**
	 * Error codes that only warn; the caller adds codes to this list.
	 */
	public ArrayList getListaWarning() {
		return listaWarning;
	}

	/**
	 * Counts a row read from the table.
	 */
	public void addRegistroLeido(String Tabla) {
		registrosImportados.merge(Tabla,1,(a,b)->(Integer)a+(Integer)b);
	}

	public HashMap getRegistrosImportados() {
		return registrosImportados;
	}

	public void clearRegistrosImportados() {
		registrosImportados.clear();
	}

	/**
	 * Counts a record added to the table in the data tree.
	 */
	public void addTotal(String Tabla) {
		totales.merge(Tabla,1,(a,b)->(Integer)a+(Integer)b);
	}

	public HashMap getTotales() {
		return totales;
	}

	public void clearTotales() {
		totales.clear();
	}

	public void addProgressListener(IProgressListener Listener) {
		listeners.add(Listener);
	}

	public void fireProgressEvent(int Actual, int Maximo) {
		actual=Actual;
		maximo=Maximo;
		for(int i=0;i<listeners.size();i++) {
			((IProgressListener)listeners.get(i)).progressEvent(actual,maximo);
		}
	}

	/**
	 * One step more towards the maximum given last.
	 */
	public void fireProgressEvent() {
		fireProgressEvent(actual+1,maximo);
	}

}
