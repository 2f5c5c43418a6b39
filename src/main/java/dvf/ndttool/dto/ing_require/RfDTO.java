/*
 * Holds one requirement record as plain fields, with no logic beyond getter and setter pairs.
 * Fifteen String fields each have a public constant whose value is that field's exact name. Six
 * String arrays have no matching constant. No value is validated or converted, so any field may be
 * null. The arrays are shared with whoever set them.
 */
package dvf.ndttool.dto.ing_require;

import java.util.List;

public class RfDTO {
	/**
	 * The constant names do not always match their values: FECHA holds fechaVersion, not fecha,
	 * and IDRF holds pk_rf. Code that matches fields by name must use the value, not the
	 * constant's name.
	 */
	public static final String IDRF = "pk_rf";
	public static final String FKPROYECTO = "fk_proyecto";
	public static final String ORDEN = "orden";
	public static final String NOMBRE = "nombre";
	public static final String VERSION = "version";
	public static final String FECHA = "fechaVersion";
	public static final String DESCRIPCION = "descripcion";
	public static final String PRECONDICION = "precondicion";
	public static final String POSTCONDICION = "postcondicion";
	public static final String FRECUENCIA = "frecuencia";
	public static final String IMPORTANCIA = "importancia";
	public static final String URGENCIA = "urgencia";
	public static final String ESTADO = "estado";
	public static final String ESTABILIDAD = "estabilidad";
	public static final String COMENTARIOS = "comentarios";
	
	private List<Object> objetos;

	/**
	 * The "x" value never survives construction. Field initializers run before the constructor
	 * body, and the body sets pk_rf back to null, so a fresh instance reports null here.
	 */
	private String pk_rf = "x";
	private String fk_proyecto;
	private String orden;
	private String nombre;
	private String version;
	private String fechaVersion;
	private String descripcion;
	private String comentarios;
	
	/**
	 * None of the six array fields has a name constant. A setter stores the caller's array itself,
	 * so later changes to that array show through the getter.
	 */
	private String[] autores = null;
	private String[] fuentes = null;
	private String[] objetivosAsociados = null;
	private String[] secuenciasNormales = null;
	private String[] excepciones = null;
	private String[] rendimientos = null;

	private String precondicion;
	private String postcondicion;
	private String frecuencia;
	private String importancia;
	private String urgencia;
	private String estado;
	private String estabilidad;

	/**
	 * Sets every field that has an accessor back to null, overriding pk_rf's initializer. Each
	 * getter on a new instance returns null, so callers must check for null before using any
	 * value, arrays included.
	 */
	public RfDTO() {
		this.pk_rf               = null;
		this.fk_proyecto         = null;
		this.orden               = null;
		this.nombre              = null;
		this.version             = null;
		this.fechaVersion        = null;
		this.descripcion         = null;
		this.comentarios         = null;
		this.autores             = null;
		this.fuentes             = null;
		this.importancia         = null;
		this.urgencia            = null;
		this.estado              = null;
		this.estabilidad         = null;
		this.precondicion        = null;
		this.objetivosAsociados  = null;
		this.postcondicion       = null;
		this.secuenciasNormales  = null;
		this.frecuencia          = null;
		this.excepciones         = null;		
		this.rendimientos        = null;		
	}
	
	public String[] getAutores() {
		return autores;
	}

	/**
	 * Stores the reference, not a copy. Passing null clears the value, and no length or content
	 * checks are made.
	 */
	public void setAutores(String[] autores) {
		this.autores = autores;
	}

	public String getComentarios() {
		return comentarios;
	}

	public void setComentarios(String comentarios) {
		this.comentarios = comentarios;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getEstabilidad() {
		return estabilidad;
	}

	public void setEstabilidad(String estabilidad) {
		this.estabilidad = estabilidad;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getFechaVersion() {
		return fechaVersion;
	}

	/**
	 * The date is kept as free text, with no parsing or format check, so its form depends entirely
	 * on whoever sets it.
	 */
	public void setFechaVersion(String fechaVersion) {
		this.fechaVersion = fechaVersion;
	}

	public String getFk_proyecto() {
		return fk_proyecto;
	}

	public void setFk_proyecto(String fk_proyecto) {
		this.fk_proyecto = fk_proyecto;
	}

	public String getFrecuencia() {
		return frecuencia;
	}

	public void setFrecuencia(String frecuencia) {
		this.frecuencia = frecuencia;
	}

	public String[] getFuentes() {
		return fuentes;
	}

	public void setFuentes(String[] fuentes) {
		this.fuentes = fuentes;
	}

	public String getImportancia() {
		return importancia;
	}

	public void setImportancia(String importancia) {
		this.importancia = importancia;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String[] getObjetivosAsociados() {
		return objetivosAsociados;
	}

	public void setObjetivosAsociados(String[] objetivosAsociados) {
		this.objetivosAsociados = objetivosAsociados;
	}

	public String getOrden() {
		return orden;
	}

	public void setOrden(String orden) {
		this.orden = orden;
	}

	public String getPk_rf() {
		return pk_rf;
	}

	/**
	 * Any string, including null, is accepted as the key; no format is enforced here.
	 */
	public void setPk_rf(String pk_rf) {
		this.pk_rf = pk_rf;
	}

	public String getPostcondicion() {
		return postcondicion;
	}

	public void setPostcondicion(String postcondicion) {
		this.postcondicion = postcondicion;
	}

	public String getPrecondicion() {
		return precondicion;
	}

	public void setPrecondicion(String precondicion) {
		this.precondicion = precondicion;
	}

	public String getUrgencia() {
		return urgencia;
	}

	public void setUrgencia(String urgencia) {
		this.urgencia = urgencia;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String[] getSecuenciasNormales() {
		return secuenciasNormales;
	}

	public void setSecuenciasNormales(String[] secuenciasNormales) {
		this.secuenciasNormales = secuenciasNormales;
	}

	public String[] getExcepciones() {
		return excepciones;
	}

	public void setExcepciones(String[] excepciones) {
		this.excepciones = excepciones;
	}

	public String[] getRendimientos() {
		return rendimientos;
	}

	public void setRendimientos(String[] rendimientos) {
		this.rendimientos = rendimientos;
	}	
}
