/*
 * Tests the ODBC importer against H2 databases held in memory. Each test fills a named database
 * from ejemplo/datos.sql plus extra statements, registers the connection as the data origin,
 * builds a ReglasValidacion on a fresh Motor, and checks the records in the data tree. Because the
 * helper replaces motor each time it builds an importer, registros always reads the tree of the
 * last importer built. The cases cover related tables, progress and cancellation, mandatory
 * fields, excluded source columns, the field list, missing or broken structure files, quoted keys,
 * and relations in a cycle or chain.
 */
package com.selbezo.GestionFicheros.Importacion.ODBC;

import static org.junit.Assert.*;

import com.selbezo.GestionFicheros.GestorFicheros;
import com.selbezo.Motor.Motor;
import com.selbezo.OrigenDatos.OrigenDatosJDBC;
import com.selbezo.Utilidades.GestorParametros;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Imports ejemplo/estructura.xml from an H2 database in memory filled by ejemplo/datos.sql, joined
 * as a program joins it.
 */
public class ReglasValidacionTest {

	private static final String ESTRUCTURA="ejemplo/estructura.xml";

	@Rule
	public TemporaryFolder carpeta=new TemporaryFolder();

	private Motor motor=new Motor();

	/** A new database with the sample data and the statements given. */
	private Connection conectar(String Nombre,String... Sql) throws Exception {
		// Each name gives a separate in-memory database, and H2 keeps it alive while a connection
		// to it stays open.
		Connection c=DriverManager.getConnection("jdbc:h2:mem:"+Nombre);
		c.createStatement().execute("RUNSCRIPT FROM 'ejemplo/datos.sql'");
		for(String s : Sql) c.createStatement().execute(s);
		return c;
	}

	/** Registers the connection as the data origin and builds the importer on a new motor. */
	private ReglasValidacion importador(GestorFicheros Gf,Connection C) {
		GestorParametros.getInstancia().put("ClaseOrigenDatos",new OrigenDatosJDBC(C));
		// The motor is replaced before the importer is built, so earlier results never mix into
		// the tree that the assertions read.
		motor=new Motor();
		return new ReglasValidacion(Gf,motor);
	}

	private ArrayList registros(String Tabla) {
		return (ArrayList)motor.getArbolDatos().get(Tabla);
	}

	/**
	 * The arguments alternate key and value, for example ("CODIGO","P-1") gives {CODIGO=P-1}.
	 */
	private static HashMap registro(String... Pares) {
		HashMap r=new HashMap();
		for(int i=0;i<Pares.length;i+=2) r.put(Pares[i],Pares[i+1]);
		return r;
	}

	@Test
	public void importaLasTablasSiguiendoRelaciones() throws Exception {
		GestorFicheros gf=new GestorFicheros(ESTRUCTURA);
		Connection c=conectar("importa");
		// Every statement the import opens is closed by its end
		ArrayList<Statement> sentencias=new ArrayList<>();
		// The proxy passes every call through to c and records each Statement a Connection method
		// returns, so the test can later check that the import closed them all.
		Connection vigilada=(Connection)Proxy.newProxyInstance(getClass().getClassLoader(),new Class[] {Connection.class},(p,m,a) -> {
			Object r=m.invoke(c,a);
			if (r instanceof Statement) sentencias.add((Statement)r);
			return r;
		});
		assertTrue(importador(gf,vigilada).reglasDeValidacion(vigilada));
		for(Statement s : sentencias) assertTrue(s.isClosed());

		// P-2 is expected without a NOTAS key, while P-1 carries the value "Urgente".
		assertEquals(Arrays.asList(registro("CODIGO","P-1","CLIENTE","Ana","NOTAS","Urgente"),registro("CODIGO","P-2","CLIENTE","Luis")),registros("PEDIDOS"));
		assertEquals(Arrays.asList(registro("ARTICULO","Tornillo","CANTIDAD","100","PEDIDO","P-1"),
		                           registro("ARTICULO","Tuerca","CANTIDAD","50","PEDIDO","P-1"),
		                           registro("ARTICULO","Arandela","CANTIDAD","20","PEDIDO","P-2")),registros("LINEAS"));
		// The sample data gives 2 PEDIDOS rows and 3 LINEAS rows, and the rows read must equal the
		// records added.
		assertEquals(Map.of("PEDIDOS",2,"LINEAS",3),gf.getRegistrosImportados());
		assertEquals(Map.of("PEDIDOS",2,"LINEAS",3),gf.getTotales());
	}

	@Test
	public void progresoYCancelacion() throws Exception {
		GestorFicheros gf=new GestorFicheros(ESTRUCTURA);
		ArrayList eventos=new ArrayList();
		gf.addProgressListener((Actual,Maximo) -> eventos.add(Actual+"/"+Maximo));
		Connection c=conectar("progreso");
		assertTrue(importador(gf,c).reglasDeValidacion(c,true));
		// The maximum 5 equals the 2 PEDIDOS rows plus the 3 LINEAS rows, and the first event
		// reports 0 before any step.
		assertEquals(Arrays.asList("0/5","1/5","2/5","3/5","4/5","5/5"),eventos);

		// Cancelled on the first row of PEDIDOS, with a change left uncommitted
		GestorFicheros cancelado=new GestorFicheros(ESTRUCTURA);
		cancelado.addProgressListener((Actual,Maximo) -> cancelado.fueCancelado=(Actual==1));
		Connection otra=conectar("cancela");
		// This second connection opens the same database that otra keeps alive, and with
		// autocommit off the insert stays pending.
		c=DriverManager.getConnection("jdbc:h2:mem:cancela");
		c.setAutoCommit(false);
		c.createStatement().execute("INSERT INTO PED VALUES('P-3','Eva',NULL)");
		assertFalse(importador(cancelado,c).reglasDeValidacion(c,true));
		// The import stops before reaching LINEAS, so no list exists for that table in the tree.
		assertNull(registros("LINEAS"));
		assertTrue(c.isClosed());
		// The count goes through otra because c is expected to be closed; a count of 2 shows that
		// the pending P-3 row was undone.
		ResultSet rs=otra.createStatement().executeQuery("SELECT COUNT(*) FROM PED");
		rs.next();
		assertEquals(2,rs.getInt(1));
	}

	@Test
	public void campoObligatorioErrorOWarning() throws Exception {
		// The added line has a NULL article, which leaves the mandatory ARTICULO field empty.
		Connection c=conectar("obligatorio","INSERT INTO LIN VALUES(4,'P-2',NULL,5)");
		GestorFicheros gf=new GestorFicheros(ESTRUCTURA);
		// With no warning codes, the missing field is an error: the result is false, the record is
		// dropped, and LINEAS keeps only its 3 sample records.
		assertFalse(importador(gf,c).reglasDeValidacion(c));
		assertEquals(Arrays.asList("Linea 0: falta el campo obligatorio ARTICULO de la tabla LINEAS"),gf.getListaErrores());
		assertEquals(3,registros("LINEAS").size());

		gf=new GestorFicheros(ESTRUCTURA);
		// Once "OBLIGATORIO" is a warning code, the same row is only warned about and kept as the
		// fourth record, without an ARTICULO key.
		gf.getListaWarning().add("OBLIGATORIO");
		ReglasValidacion rv=importador(gf,c);
		assertTrue(rv.existeWarning("OBLIGATORIO"));
		assertTrue(rv.reglasDeValidacion(c));
		assertEquals(registro("CANTIDAD","5","PEDIDO","P-2"),registros("LINEAS").get(3));
	}

	@Test
	public void excluyeCamposPorTablaYColumnaDeOrigen() throws Exception {
		Connection c=conectar("excluye");
		ReglasValidacion rv=importador(new GestorFicheros(ESTRUCTURA),c);
		// The exclusions name source tables and columns in varying case, and the expected records
		// lose the matching destination fields CLIENTE, NOTAS and CANTIDAD.
		rv.excluyeCampoDeTabla("ped","Cliente");
		rv.excluyeCamposDeTabla("Ped",new String[] {"notas"});
		rv.excluyeCampoDeTabla("LIN","cantidad");
		assertTrue(rv.reglasDeValidacion(c));
		assertEquals(Arrays.asList(registro("CODIGO","P-1"),registro("CODIGO","P-2")),registros("PEDIDOS"));
		assertEquals(registro("ARTICULO","Tornillo","PEDIDO","P-1"),registros("LINEAS").get(0));
	}

	@Test
	public void listaDeCamposAImportar() throws Exception {
		// No connection is needed to list the fields; 24 entries at four per field make six
		// fields.
		ArrayList campos=importador(new GestorFicheros(ESTRUCTURA),null).getCamposTransODBC();
		assertEquals(24,campos.size());
		assertEquals(Arrays.asList("PEDIDOS","CODIGO","Pedido","Si","PEDIDOS","CLIENTE","Cliente","","PEDIDOS","NOTAS","NOTAS",""),campos.subList(0,12));
	}

	@Test
	public void estructuraCompartidaAusenteOMalFormada() throws Exception {
		File copia=new File(carpeta.getRoot(),"estructura.xml");
		Files.copy(Paths.get(ESTRUCTURA),copia.toPath());
		GestorFicheros gf=new GestorFicheros(copia.getPath());
		importador(gf,null);
		// The structure file is deleted after the first importer has loaded it through gf, and the
		// next import on the same gf is expected to succeed anyway.
		copia.delete();
		Connection c=conectar("compartida");
		assertTrue(importador(gf,c).reglasDeValidacion(c));
		assertEquals(2,registros("PEDIDOS").size());

		// A missing structure file and a truncated one must both make the import return false.
		assertFalse(importador(new GestorFicheros("no/existe.xml"),c).reglasDeValidacion(c));
		File mala=carpeta.newFile("mala.xml");
		Files.write(mala.toPath(),"<ESTRUCTURA><TABLA>".getBytes());
		assertFalse(importador(new GestorFicheros(mala.getPath()),c).reglasDeValidacion(c));
	}

	@Test
	public void relacionConComillaEnLaClaveDeTexto() throws Exception {
		// The doubled quote stores the key O'N, and the related line must still be found through
		// that key.
		Connection c=conectar("comilla","INSERT INTO PED VALUES('O''N', 'Eva', NULL)","INSERT INTO LIN VALUES(4, 'O''N', 'Clavo', 1)");
		assertTrue(importador(new GestorFicheros(ESTRUCTURA),c).reglasDeValidacion(c));
		assertEquals(registro("ARTICULO","Clavo","CANTIDAD","1","PEDIDO","O'N"),registros("LINEAS").get(3));
	}

	@Test
	public void relacionesEnCicloYEnCadena() throws Exception {
		// LINEAS relates back to PEDIDOS and on to DETALLES
		File estructura=carpeta.newFile("ciclo.xml");
		Files.writeString(estructura.toPath(),Files.readString(Paths.get(ESTRUCTURA))
		                  .replace("TABLAORIGEN=\"LIN\"","TABLAORIGEN=\"LIN\" RELACIONADAS=\"PEDIDOS:CODIGO=IDPED;DETALLES:IDLIN=ID\"")
		                  .replace("</ESTRUCTURA>","<TABLA NOMBRE=\"DETALLES\" TABLAORIGEN=\"DET\"><CAMPO NOMBRE=\"TEXTO\" CAMPOORIGEN=\"TEXTO\"/></TABLA></ESTRUCTURA>"));
		Connection c=conectar("ciclo","CREATE TABLE DET(IDLIN INT, TEXTO VARCHAR(20))","INSERT INTO DET VALUES(1,'Zincado'),(3,'Inox')");
		assertTrue(importador(new GestorFicheros(estructura.getPath()),c).reglasDeValidacion(c));
		assertEquals(2,registros("PEDIDOS").size());
		assertEquals(3,registros("LINEAS").size());
		assertEquals(Arrays.asList(registro("TEXTO","Zincado"),registro("TEXTO","Inox")),registros("DETALLES"));
	}
}
