/*
 * Maps one row of the desc_material_type table: the description text of a material type in one
 * language. The mapping annotations sit on the getters, so the provider accesses these properties
 * through getIdMaterialType/setIdMaterialType and getIdLanguage/setIdLanguage rather than through
 * the fields. The row's identity is the pair of its two many-to-one links taken together.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * The persistent class for the desc_material_type database table.
 * 
 */
@Entity
@Table(name = "FlexographicManagement.desc_material_type")
public class DescMaterialTypeJPA implements Serializable {
	private static final long serialVersionUID = 1L;

	private MaterialTypeJPA materialType;
	private LanguageJPA language;

	private String description;

	public DescMaterialTypeJPA() {
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The join column idMaterialType holds the key of the linked MaterialTypeJPA row and is also
	 * one half of this row's identity.
	 */
	@ManyToOne
	@JoinColumn(name = "idMaterialType")
	@Id
	public MaterialTypeJPA getIdMaterialType() {
		return materialType;
	}

	public void setIdMaterialType(MaterialTypeJPA materialType) {
		this.materialType = materialType;
	}

	/**
	 * The join column idLanguage holds the language's key and is the other half of the identity.
	 */
	@ManyToOne
	@JoinColumn(name = "idLanguage")
	@Id
	public LanguageJPA getIdLanguage() {
		return language;
	}

	public void setIdLanguage(LanguageJPA language) {
		this.language = language;
	}
}
