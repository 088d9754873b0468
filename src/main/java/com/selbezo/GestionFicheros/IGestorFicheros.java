package com.selbezo.GestionFicheros;

/**
 * A file manager that an importer works for.
 */
public interface IGestorFicheros {

}
