/*
 * Loads rows from database tables through a JDBC Connection into the import engine, following the
 * table and field layout held by the translation manager. reglasDeValidacion stores the connection
 * and may first run a counting pass over the row counts of each source table to start progress
 * events. It then resets the per-run state and hands over to the inherited no-argument overload.
 * recorridoFicheroReglasValidacion walks the table list and calls agregarLosRegistros, which maps
 * each row's columns to destination fields, passes them to registroNuevo and recursively loads the
 * related rows described by each table's RELACIONADAS property. These calls share the field
 * exclusions, the set of tables under load and the set of child tables already loaded, all kept as
 * instance state.
 */
package com.selbezo.GestionFicheros.Importacion.ODBC;

import com.selbezo.GestionFicheros.GestorFicheros;
import com.selbezo.GestionFicheros.GestorTraducciones.ODBC.GestorTraduccionesODBC;
import com.selbezo.GestionFicheros.IGestorFicheros;
import com.selbezo.GestionFicheros.Importacion.ComunReglasValidacion;
import com.selbezo.Motor.IMotor;
import com.selbezo.Motor.IMotorGestionFicheros;
import com.selbezo.OrigenDatos.IOrigenDatos;
import com.selbezo.Utilidades.GestorLog;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

public class ReglasValidacion extends ComunReglasValidacion {
	
	/**
	 * Supplies the table list and the variables. It is reused from the file manager when that
	 * already holds one and loaded here otherwise; it stays null if loading fails, and then
	 * reglasDeValidacion refuses to run.
	 */
	private GestorTraduccionesODBC gestorODBC=null;
	/**
	 * Maps an upper-cased table name to a semicolon-separated list of field names to skip.
	 * agregarLosRegistros looks it up with the source table name (TABLAORIGEN) and the source
	 * field (CAMPOORIGEN), so exclusions must use those names.
	 */
	private HashMap camposAExcluir=null;
	/**
	 * Set by reglasDeValidacion; recorridoFicheroReglasValidacion and getTableRecordCount need it
	 * set before they run.
	 */
	private Connection conexion=null;
	/**
	 * Upper-cased destination table names already loaded through a relation; they are skipped when
	 * reached again outside another table's load.
	 */
	private HashMap tablasHijasYaAgregadas=null;
	/**
	 * Upper-cased names of the tables whose load is under way; a relation back to one of them is
	 * not followed.
	 */
	private HashMap tablasEnCarga=new HashMap();
	/**
	 * When true, a counting pass runs first and every row read fires a progress event.
	 */
	private boolean hacerSaltarEventos=false; 
	/**
	 * Running total of source rows from the counting pass, used as the progress maximum.
	 */
	private int numRegistros=0;
	
	public ReglasValidacion(IGestorFicheros GestorFichero,IMotor motor) 	{
		super((GestorFicheros)GestorFichero);
		try {
			if (GestorFichero!=null) {
				gestorODBC=(GestorTraduccionesODBC)(gestorFichero.getGestorTraducciones());
				if (gestorODBC==null) {
					gestorODBC=new GestorTraduccionesODBC();
					// When the structure cannot be loaded, the manager is dropped and not stored
					// in the file manager, so a later construction tries loading again.
					if (gestorODBC.cargarEstructura(gestorFichero.getFicheroGestorTraducciones())==false) {
						gestorODBC=null;
						GestorLog.mostrarERROR("Imposible abrir GestorTraducciones");
					} else {
						gestorFichero.setGestorTraducciones(gestorODBC);
					}
				}
				Gestor=gestorODBC;
			}
			// An engine that is not an IMotorGestionFicheros makes the cast throw; the exception
			// is only logged, and the rest of the setup, including camposAExcluir, is left undone.
			prvMotor=(IMotorGestionFicheros)motor;
			ArbolDelMotor=prvMotor.getArbolDatos();
			
			gestorFichero.errClear();
			
			camposAExcluir=new HashMap();
			
		} catch (Exception Ex) {
			mostrarError("Constructor",Ex.toString());
		}
		
	}
	
	/**
	 * Flattens every field of every table into four entries per field: the destination table name,
	 * the source field (CAMPOORIGEN), the label (LITERAL, or the source field when it is absent)
	 * and "Si" when OBLIGATORIO is set, "" otherwise. For table CLIENTES with field NOMBRE
	 * {CAMPOORIGEN=NOM} the entries are CLIENTES, NOM, NOM, "". A field without CAMPOORIGEN aborts
	 * the whole call, which then returns an empty list.
	 */
	public ArrayList getCamposTransODBC() {
		try {
			ArrayList campos=new ArrayList();
			ArrayList listaTablas=gestorODBC.getTablas();
			ArrayList camposDeTabla=null;
			HashMap prop=null;
			
			// listaTablas comes in groups of three: the destination table name, its property map
			// and its list of fields. Each field list alternates a field name and its property
			// map, hence the steps of 3 and 2.
			for(int i=0;i<listaTablas.size();i+=3) {
				camposDeTabla=(ArrayList)listaTablas.get(i+2);
				if (camposDeTabla!=null) {
					for(int j=0;j<camposDeTabla.size();j+=2) {
						prop=(HashMap)camposDeTabla.get(j+1);
						campos.add(listaTablas.get(i).toString()); //nombre tabla
						if (prop.get("CAMPOORIGEN")!=null) {
							campos.add(prop.get("CAMPOORIGEN"));
						} else {
							throw new Exception("Imposible sacar propiedades de campo " + camposDeTabla.get(j).toString());
						}
						if (prop.get("LITERAL")!=null) {
							campos.add(prop.get("LITERAL"));
						} else {
							campos.add(prop.get("CAMPOORIGEN"));
						}
						if (prop.get("OBLIGATORIO")!=null) {
							campos.add("Si");
						} else {
							campos.add("");
						}
					}
				}
					
			}
			
			return campos;
		} catch (Exception Ex) {
			mostrarError("getCamposTransODBC",Ex.toString());
		}
		return new ArrayList();
		
	}
	
	/**
	 * Appends one field to the table's semicolon list. For a table with no entry yet, get returns
	 * null, toString throws, and the list starts empty. Calling this with "A" and then
	 * excluyeCamposDeTabla with {"B","C"} stores "A;B;C". Duplicates are kept as given.
	 */
	public void excluyeCampoDeTabla(String Tabla, String NombreCampo) {
		try {
			
			Tabla=Tabla.toUpperCase();
			
			String nombreDeCamposAExcluir="";
			try {
				nombreDeCamposAExcluir=camposAExcluir.get(Tabla).toString();
			} catch (Exception Ex) {
				nombreDeCamposAExcluir="";
			}
			if (nombreDeCamposAExcluir.length()>0) {
				nombreDeCamposAExcluir+=";";
			}
			nombreDeCamposAExcluir+=NombreCampo;
			camposAExcluir.put(Tabla,nombreDeCamposAExcluir);
			
		} catch (Exception Ex) {
			mostrarError("excluyeCamposDeTabla",Ex.toString());
		}
	}

	/**
	 * Works like excluyeCampoDeTabla for several fields at once. An empty array stores the current
	 * list unchanged, or "" for a new table.
	 */
	public void excluyeCamposDeTabla(String Tabla, String[] Campos) {
		try {
			
			int i;
			
			Tabla=Tabla.toUpperCase();
			
			String nombreDeCamposAExcluir="";
			try {
				nombreDeCamposAExcluir=camposAExcluir.get(Tabla).toString();
			} catch (Exception Ex) {
				nombreDeCamposAExcluir="";
			}
			for(i=0;i<Campos.length;i++) {
				if (nombreDeCamposAExcluir.length()>0) {
					nombreDeCamposAExcluir+=";";
				}
				nombreDeCamposAExcluir+=Campos[i];
			}
			camposAExcluir.put(Tabla,nombreDeCamposAExcluir);
			
		} catch (Exception Ex) {
			mostrarError("excluyeCamposDeTabla",Ex.toString());
		}
	}
	
	/**
	 * Returns false when Campo appears in the table's list, compared ignoring case. A table with
	 * no exclusions yields true, while an unexpected error yields false and drops the field.
	 */
	private boolean incluirCampo(String Tabla,String Campo) {
		try {
			
			String campos="";
			try {
				campos=camposAExcluir.get(Tabla.toUpperCase()).toString();
			} catch (Exception Ex) {
				return true; //si no encuentro campos a excluir devuelvo true
			}
			
			String[] listacampos=campos.split(";");
			
			for(int i=0;i<listacampos.length;i++) {
				if (listacampos[i].compareToIgnoreCase(Campo)==0) {
					return false;
				}
			}
			return true;

		} catch (Exception Ex) {
			mostrarError("excluyeCamposDeTabla",Ex.toString());
		}
		return false;
	}
	
	public boolean reglasDeValidacion(Connection conexion) {
		return reglasDeValidacion(conexion,false);
	}

	public boolean reglasDeValidacion(Connection conexion, boolean hacerSaltarEventos) {
		try {
			
			this.hacerSaltarEventos=hacerSaltarEventos;
			
			if (gestorODBC==null) throw new Exception("No dispongo de gestor de traducciones, llame primero a establecerGestor");
			
			this.conexion=conexion;
			
			tablasHijasYaAgregadas=new HashMap();
			
			ListaTablasParaRegRegistro=new ArrayList();
			
			// The counting pass sums count(*) of each listed source table, so progress starts with
			// a known maximum; rows reached through relations are not counted separately.
			if (hacerSaltarEventos) {
				numRegistros=0;
				recorridoFicheroReglasValidacion(true);	//Cuento registros
				gestorFichero.fireProgressEvent(0,numRegistros);
			}
			
			// The counting pass may have filled these, so fresh instances are made before the real
			// load.
			tablasHijasYaAgregadas=null;
			tablasHijasYaAgregadas=new HashMap();

			ListaTablasParaRegRegistro=null;
			ListaTablasParaRegRegistro=new ArrayList();
			
			gestorFichero.clearRegistrosImportados();
			gestorFichero.clearTotales();
			
			return reglasDeValidacion();
			
		} catch (Exception Ex) {
			mostrarError("reglasDeValidacion",Ex.toString());
		}
		return false;
	}
	
	/**
	 * Database rows have no file line, so a constant "0" is reported.
	 */
	protected String getLineaFichero() {
		return "0";
	}
	
	//***************************************************************************
	// Muestra un mensaje de error/debug/traza
	//***************************************************************************	
	protected void mostrarError(String Funcion, String Error) {
		GestorLog.mostrarERROR("ReglasValidacion::"+Funcion + " : " + Error);
	}
	
	/**
	 * Returns the base class's formatted value; if the base call itself throws, Valor comes back
	 * unformatted.
	 */
	protected String formateaValor(String Valor,HashMap Propiedades) {
		try {
			String Res=super.formateaValor(Valor,Propiedades);
			
			if (Res.compareTo(Valor)!=0) {
				//Si se cambio el valor significa que estaba bien introducido el TIPO
				return Res;
			} else {
				//En caso contrario se devuelve el valor sin formatear
				
				String TipoDato="";
				try {
					TipoDato=gestorODBC.traduceCadena(Propiedades.get("TIPODATO").toString());
				} catch (Exception Ex) {
					return Res;
				}				 
			}
			return Res;
		} catch (Exception E) {
			mostrarError("formateaValor",E.toString());
		}
		return Valor;
	}
	
	/**
	 * Returns where Tabla's group starts (the name is compared ignoring case), always a multiple
	 * of 3, so the third table gives 6. Returns -1 when the name is absent.
	 */
	private int getIndiceTabla(ArrayList listaTablas,String Tabla) {
		try {
			
			for(int i=0;i<listaTablas.size();i+=3) {
				if (listaTablas.get(i).toString().compareToIgnoreCase(Tabla)==0) {
					return i;
				}
			}
			
			return -1;
			
		} catch (Exception Ex) {
			mostrarError("getIndiceTabla",Ex.toString());
		}
		return -1;
	}
	
	/**
	 * Returns a single quote when the column holds a String, so the value is quoted in the SQL
	 * filter, and "" for other types. A null value throws inside and also gives "".
	 */
	private String getSeparador(ResultSet rs,String nombreCampo) {
		try {
			Object fld=rs.getObject(nombreCampo);
			if (fld.getClass()==String.class) return "'"; //Para filtros sql
			return "";
			
		} catch (Exception Ex) {
			mostrarError("getSeparador",Ex.toString());
		}
		return "";
	}
	
	/**
	 * Builds one query per entry of the table's RELACIONADAS property, whose entries have the form
	 * DEST:COLDEST=COLROW,... and are separated by ";". The left column belongs to the related
	 * table; the right one is read from the current row of Rs. Returns triplets: DEST's index in
	 * listaTablas, DEST, and the SQL. A malformed entry, an unknown table, a missing TABLAORIGEN
	 * or a null column value discards the whole list and returns it empty.
	 */
	private ArrayList getRelacionadasDeTabla(ArrayList listaTablas,int numTabla,ResultSet Rs) {
		try {
			ArrayList ret=new ArrayList();
			
			String relacionadas="";
			HashMap propiedades=(HashMap)listaTablas.get(numTabla+1);
			
			try {
				relacionadas=propiedades.get("RELACIONADAS").toString();
			} catch (Exception Ex) {
				relacionadas="";
			}
			
			if (relacionadas.length()>0) {
				String[] tablas=relacionadas.split(";");
				for(int i=0;i<tablas.length;i++) {
					String Sql="";
					
					String[] tabCampos=tablas[i].split(":");
					
					if (tabCampos.length!=2) throw new Exception("Esperado NOMTABLA:CAMPOS");
					
					int numTablaRelacionada=getIndiceTabla(listaTablas,tabCampos[0]);
					
					if (numTablaRelacionada==-1) throw new Exception("No encuentro la tabla " + tabCampos[0]);
					
					String nombreTablaOrigen="";
					String where="";
					
					String[] campos=tabCampos[1].split(",");
					String tipoDato="";
					// For entry LINEAS:IDPED=ID with the current row's ID the integer 7, the
					// filter is "IDPED = 7"; with ID the String A'B it is "IDPED = 'A''B'".
					// Several pairs are joined with " and ".
					for(int j=0;j<campos.length;j++) {
						int igual=campos[j].indexOf("=");
						if (igual==-1) throw new Exception("Esperado CAMPO1=CAMPO2");
						
						if (where.length()>0) {
							where+=" and ";
						}
						tipoDato=getSeparador(Rs,campos[j].substring(igual+1));
						String valorCampo=Rs.getObject(campos[j].substring(igual+1)).toString();
						//Las comillas de los valores de texto se duplican para el literal sql
						if (tipoDato.length()>0) valorCampo=valorCampo.replace("'","''");
						where+=campos[j].substring(0,igual) + " = " + tipoDato + valorCampo + tipoDato;
					}
					
					try {
						nombreTablaOrigen=((HashMap)listaTablas.get(numTablaRelacionada+1)).get("TABLAORIGEN").toString();
					} catch (Exception Ex) {
						nombreTablaOrigen="";
					}
					if (nombreTablaOrigen.length()==0) throw new Exception("No encuentro propiedad TABLAORIGEN de la tabla " + tabCampos[0]);
					
					Sql="Select * from " + nombreTablaOrigen + " where ";
					
					ret.add(Integer.valueOf(numTablaRelacionada));
					ret.add(tabCampos[0]); //Nombre Tabla Destino
					ret.add(Sql + where);
				}
				return ret;
			}
			return ret;
		} catch (Exception Ex) {
			mostrarError("getRelacionadasDeTabla",Ex.toString());
		}
		return new ArrayList();
	}
	
	/**
	 * Returns the TABLAORIGEN of the named destination table, compared ignoring case. When the
	 * table or the property is missing, the error is logged and the destination name itself is
	 * returned.
	 */
	private String sacarTablaOrigenDeTablaDestino(ArrayList listaTablas,String nombreTablaDestino) {
		try {
			int numTabla;
			
			for(numTabla=0;numTabla<listaTablas.size();numTabla+=3) {
				
				if (listaTablas.get(numTabla).toString().compareToIgnoreCase(nombreTablaDestino)==0) {
					
					try {
						return ((HashMap)listaTablas.get(numTabla+1)).get("TABLAORIGEN").toString();
					} catch (Exception Ex) {
						throw new Exception("No encuentro propiedad TABLAORIGEN para tabla " + nombreTablaDestino);
					}
					
				}
				
			}
			
			throw new Exception("No se encontro la tabla Origen para " + nombreTablaDestino);
		} catch (Exception Ex) {
			mostrarError("sacarTablaOrigenDeTablaDestino",Ex.toString());
		}
		return nombreTablaDestino;
	}
	
	/**
	 * Reads every row of Sql for the table group at numTabla and keeps the fields that are not
	 * excluded. It passes them to registroNuevo, or only counts them when soloCuenta is set, and
	 * then recurses into each kept row's related rows. Returns false on cancellation or error and
	 * true otherwise, including the skipped cases; its callers ignore the result.
	 */
	private boolean agregarLosRegistros(ArrayList listaTablas,int numTabla,String nombreTabla,String Sql,Connection conn,boolean soloCuenta) {
		//Una tabla que ya se esta cargando no se vuelve a cargar por una relacion
		if (tablasEnCarga.put(listaTablas.get(numTabla).toString().toUpperCase(),"")!=null) return true;
		Statement Consulta=null;
		try {
			ResultSet Rs=null;
			int numCampo;
			ArrayList campos=null;
			ArrayList camposTabla=null;
			String nombreCampo="";
			HashMap propCampos=null;
			boolean hay_registros;
			boolean guardarCampo=false;
			String valor="";
			ArrayList relacionadas=new ArrayList();
			
			//Si ya se ha agregado los registros de esa tabla no lo hago imnediatamente, salvo dentro de la carga de otra
			if (tablasEnCarga.size()==1 && tablasHijasYaAgregadas.get(listaTablas.get(numTabla).toString().toUpperCase())!=null) return true;
			
			campos=(ArrayList)listaTablas.get(numTabla+2);
			
			if (campos!=null) {
			
				Consulta=conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_UPDATABLE);
				Rs=Consulta.executeQuery(Sql);
				if (Rs!=null) {
					hay_registros=false;
					try {
						// A failing first() is treated as an empty result.
						hay_registros=Rs.first();
					} catch (Exception e) {

					}

					while (hay_registros) {
						// Returning here skips the remaining rows; the finally still removes the
						// table from tablasEnCarga and closes the statement.
						if (gestorFichero.fueCancelado==true) return false; //cancelado el proceso
						
						gestorFichero.addRegistroLeido(listaTablas.get(numTabla).toString().toUpperCase());
						
						if (hacerSaltarEventos) {
							gestorFichero.fireProgressEvent();
						}
						
						camposTabla=null;
						camposTabla=new ArrayList();
						for(numCampo=0;numCampo<campos.size();numCampo+=2) {
							propCampos=(HashMap)campos.get(numCampo+1);
							try {
								nombreCampo=propCampos.get("CAMPOORIGEN").toString();
							} catch (Exception Ex) {
								// A field without CAMPOORIGEN aborts this table's load; the error
								// is logged and false is returned.
								throw new Exception("No encuentro propiedad CAMPOORIGEN para campo " + campos.get(numCampo).toString());
							}
							if (incluirCampo(nombreTabla,nombreCampo)) {
								try {
									
									guardarCampo=false;
									if (nombreCampo.trim().length()==0) {
										//Campo sin origen: el valor se obtiene del formateo
										valor=formateaValor("",propCampos);
										
										// A value that formats to blank is not stored.
										guardarCampo=(valor.trim().length()>0);
									} else {
										// A null column leaves the field out of the record instead
										// of storing an empty value.
										if (Rs.getObject(nombreCampo)!=null) {
											valor=Rs.getObject(nombreCampo).toString();
											guardarCampo=true;
										}
									}
									
									if (guardarCampo) {
										camposTabla.add(campos.get(numCampo).toString());
										camposTabla.add(valor);
										
										//Actualiza la variable del gestor con el mismo nombre que el campo
										if (gestorODBC.getVariables().get(campos.get(numCampo).toString().toUpperCase())!=null) {
											// Only a variable the manager already holds is
											// overwritten; none is added.
											gestorODBC.getVariables().put(campos.get(numCampo).toString().toUpperCase(),valor);
										}
									}
									
								} catch (Exception Ex) {
									//Se ignoran los errores de lectura del campo
								}
							}
						}
						// A row with no kept field is neither recorded nor followed into its
						// relations.
						if (camposTabla.size()>0) {
							if (soloCuenta==true) {
								numRegistros++;
							} else {
								registroNuevo(listaTablas,null,numTabla,camposTabla);
							}
							
							camposTabla=null;
							
							//miro relaciones
							relacionadas=getRelacionadasDeTabla(listaTablas,numTabla,Rs);
							// Each related query runs on the same connection while Rs is still
							// open. The child's result is ignored; a cancellation inside it is
							// caught by this loop's check on the next row.
							for(int sqls=0;sqls<relacionadas.size();sqls+=3) {
								agregarLosRegistros(listaTablas,
								                    ((Integer)relacionadas.get(sqls)).intValue(),
								                    sacarTablaOrigenDeTablaDestino(listaTablas,relacionadas.get(sqls+1).toString()),
								                    relacionadas.get(sqls+2).toString(),
								                    conn,
								                    soloCuenta
								                   );
							}
							
						}
						
						// isLast is checked first so next() is not called beyond the last row.
						if (Rs.isLast()) break;
						if (!Rs.next()) break;  // para el ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_UPDATABLE
					}
					
					Rs.close();
				}
				Rs=null;
			}
			
			//Evitar Bucle infinito en el caso de RELACION
			for(int sqls=0;sqls<relacionadas.size();sqls+=3) {
				tablasHijasYaAgregadas.put(relacionadas.get(sqls+1).toString().toUpperCase(),"");
			}
			
			return true;
		} catch (Exception E) {
			//Puede ocurrir que en medio del while se cambie fueCancelado y de "false"
			//al error.
			if (gestorFichero.fueCancelado==true) return false; //cancelado el proceso
			mostrarError("agregarLosRegistros",E.toString());
		} finally {
			// Runs on every path that passed the first check, so the table leaves tablasEnCarga
			// even after an error or a cancellation.
			tablasEnCarga.remove(listaTablas.get(numTabla).toString().toUpperCase());
			try {
				Consulta.close();
			} catch (Exception Ex) {
				
			}
		}
		return false;
		
	}
	
	/**
	 * Parses the first column of Select count(*) on the source table as an int; any failure, such
	 * as a table that cannot be queried, counts as 0.
	 */
	private int getTableRecordCount(String nombreTabla) {
		Statement Consulta=null;
		ResultSet Rs=null;
		try {
			Consulta = conexion.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_UPDATABLE);
			
			Rs=Consulta.executeQuery("Select count(*) from " + nombreTabla);
			
			Rs.first();
			return Integer.parseInt(Rs.getObject(1).toString());
		} catch (Exception Ex) {
			return 0;
		} finally {
			try {
				Rs.close();
			} catch (Exception Ex) {
				
			}
			Rs=null;
			try {
				Consulta.close();
			} catch (Exception Ex) {
				
			}
			Consulta=null;
		}
	}
	
	/**
	 * Walks the tables in listaTablas order using each one's TABLAORIGEN. Counting mode adds the
	 * row count to numRegistros; otherwise all rows are loaded through agregarLosRegistros. A
	 * table whose load fails does not stop the next one.
	 */
	protected void recorridoFicheroReglasValidacion(boolean soloCuenta) throws Exception	{
		ArrayList listaTablas=gestorODBC.getTablas();
			
		int numTabla;
		String nombreTabla="";
		
		Statement Consulta = conexion.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_UPDATABLE);
		for(numTabla=0;numTabla<listaTablas.size();numTabla+=3) {
			// On cancellation the IOrigenDatos looked up by ClaseOrigenDatos is rolled back, and
			// an exception ends the walk.
			if (gestorFichero.fueCancelado==true) {
				((IOrigenDatos)gp.getClass("ClaseOrigenDatos")).rollBack(true);
				Consulta.close();
				throw new Exception("CORTAR EJECUCION SIN MAS");
			}
			
			try {
				// A table without TABLAORIGEN stops the walk with an exception, so later tables
				// are not read.
				nombreTabla=((HashMap)listaTablas.get(numTabla+1)).get("TABLAORIGEN").toString();
			} catch (Exception Ex) {
				Consulta.close();
				throw new Exception("No encuentro propiedad TABLAORIGEN para tabla " + listaTablas.get(numTabla).toString());
			}
			
			
			if (soloCuenta) {
				numRegistros+=getTableRecordCount(nombreTabla);
			} else {
				agregarLosRegistros(listaTablas,numTabla,nombreTabla,"Select * from " + nombreTabla,conexion,soloCuenta);
			}
			
		}
		try {
			Consulta.close();
		} catch (Exception Ex) {
			
		}
		Consulta=null;
	}

    protected void recorridoFicheroReglasValidacion() throws Exception
	{
		recorridoFicheroReglasValidacion(false);
	}
	
	/**
	 * An error while reading the warning list, such as a missing list, gives false.
	 */
	public boolean existeWarning(String codigoError) {
		try {
			return gestorFichero.getListaWarning().contains(codigoError);
		} catch (Exception Ex) {
		}
		return false;
	}

	/**
	 * Returns true for any table and does not read Errores.
	 */
	protected boolean hacerSaltaReglasDeRegistro(String NombreTabla, ArrayList Errores) {
		return true;
	}
	

}
