package com.selbezo.GestionFicheros.GestorTraducciones;

import com.selbezo.Utilidades.GestorLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Loads the translation structure: an ESTRUCTURA element holding VARIABLE elements (NOMBRE, VALOR)
 * and TABLA elements with their CAMPO elements. Each TABLA and CAMPO has a NOMBRE; its other
 * attributes (TABLAORIGEN, RELACIONADAS, CAMPOORIGEN, LITERAL, OBLIGATORIO, VALOR...) are its
 * properties.
 */
public class GestorTraducciones {

	private ArrayList tablas=new ArrayList();
	private HashMap variables=new HashMap();

	/**
	 * False when the file can't be read or parsed.
	 */
	public boolean cargarEstructura(String Fichero) {
		try {
			Element raiz=DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(Fichero)).getDocumentElement();
			NodeList nodos=raiz.getChildNodes();

			tablas=new ArrayList();
			variables=new HashMap();
			for(int i=0;i<nodos.getLength();i++) {
				if (nodos.item(i).getNodeType()!=Node.ELEMENT_NODE) continue;
				Element elemento=(Element)nodos.item(i);
				if (elemento.getTagName().equalsIgnoreCase("VARIABLE")) {
					variables.put(elemento.getAttribute("NOMBRE").toUpperCase(),elemento.getAttribute("VALOR"));
				} else if (elemento.getTagName().equalsIgnoreCase("TABLA")) {
					ArrayList campos=new ArrayList();
					NodeList nodosCampos=elemento.getElementsByTagName("CAMPO");
					for(int j=0;j<nodosCampos.getLength();j++) {
						campos.add(((Element)nodosCampos.item(j)).getAttribute("NOMBRE"));
						campos.add(getPropiedades((Element)nodosCampos.item(j)));
					}
					tablas.add(elemento.getAttribute("NOMBRE"));
					tablas.add(getPropiedades(elemento));
					tablas.add(campos);
				}
			}
			return true;
		} catch (Exception Ex) {
			mostrarError("cargarEstructura",Ex.toString());
		}
		return false;
	}

	/**
	 * The element's attributes, names upper-cased.
	 */
	private HashMap getPropiedades(Element Elemento) {
		HashMap propiedades=new HashMap();
		NamedNodeMap atributos=Elemento.getAttributes();
		for(int i=0;i<atributos.getLength();i++) {
			propiedades.put(atributos.item(i).getNodeName().toUpperCase(),atributos.item(i).getNodeValue());
		}
		return propiedades;
	}

	/**
	 * Three entries per table: name, properties, field list; each field list holds name and
	 * properties pairs.
	 */
	public ArrayList getTablas() {
		return tablas;
	}

	/**
	 * Upper-cased variable name to its current value.
	 */
	public HashMap getVariables() {
		return variables;
	}

	/**
	 * Replaces each %NAME% of a variable with its current value.
	 */
	public String traduceCadena(String Cadena) {
		try {
			Iterator it=variables.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry variable=(Map.Entry)it.next();
				Cadena=Cadena.replace("%"+variable.getKey()+"%",variable.getValue().toString());
			}
		} catch (Exception Ex) {
			mostrarError("traduceCadena",Ex.toString());
		}
		return Cadena;
	}

	//***************************************************************************
	// Muestra un mensaje de error/debug/traza
	//***************************************************************************	
	protected void mostrarError(String Funcion, String Error) {
		GestorLog.mostrarERROR("GestorTraducciones::"+Funcion + " : " + Error);
	}

}
