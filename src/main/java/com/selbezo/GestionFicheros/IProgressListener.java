package com.selbezo.GestionFicheros;

/**
 * Told of the import's progress.
 */
public interface IProgressListener {

	public void progressEvent(int Actual, int Maximo);

}
