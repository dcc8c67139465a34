/*
 * JPA entity for a material type row, holding an id, an elastic flag, and two one-to-many links
 * keyed by columns on the related tables.
 */
package jpa;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * The persistent class for the materialType database table.
 * 
 */
@Entity
@Table(name="FlexographicManagement.materialType")
public class MaterialTypeJPA implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private int id;
	private boolean elastic;
	private Collection<FileJPA> files;
	private Collection<DescMaterialTypeJPA> descMaterialTypes;

	/**
	 * JPA requires a no-argument constructor to instantiate entities.
	 */
	public MaterialTypeJPA() {
	}
	

	/**
	 * Leaves both collections null until they are set or loaded.
	 */
	public MaterialTypeJPA(int id, boolean elastic) {
		super();
		this.id = id;
		this.elastic = elastic;
	}

	@Id
	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isElastic() {
		return this.elastic;
	}

	public void setElastic(boolean elastic) {
		this.elastic = elastic;
	}

	//one-to-many association to File
	@OneToMany(cascade= {CascadeType.ALL}, fetch=FetchType.EAGER)
	@JoinColumn(name="materialType")
	public Collection<FileJPA> getFilesbyMaterialType() {
		// Files load together with the type, and every persist, merge or remove cascades to them.
		return this.files;
	}

	public void setFilesbyMaterialType(Collection<FileJPA> files) {
		this.files = files;
	}

	/**
	 * No cascade and default lazy fetch, so descriptions are loaded only when accessed.
	 */
	@OneToMany
	@JoinColumn(name="idMaterialType")
	public Collection<DescMaterialTypeJPA> getDescMaterialTypebyMaterialType() {
		return descMaterialTypes;
	}

	public void setDescMaterialTypebyMaterialType(Collection<DescMaterialTypeJPA> descMaterialTypes) {
		this.descMaterialTypes = descMaterialTypes;
	}

}
