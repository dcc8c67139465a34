/*
 * A JPA entity for the language table, keyed by an int id. It holds two one-to-many collections of
 * description rows that are joined on their idLanguage column. Both collections load eagerly with
 * the entity and come back sorted by an SQL order clause.
 */
package jpa;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;
import org.hibernate.annotations.OrderBy;

/**
 * The persistent class for the language database table: 1 en, 2 es, 3 cat.
 * 
 */
@Entity
@Table(name="FlexographicManagement.language")
public class LanguageJPA implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private Collection<DescMaterialTypeJPA> descMaterialTypes;
	private Collection<DescStopCauseJPA> descStopCauses;

	public LanguageJPA() {
	}

	@Id
	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	//one-to-many association to DescMaterialType, in material type id order
	@OneToMany
	@LazyCollection(LazyCollectionOption.FALSE)
	@JoinColumn(name="idLanguage")
	@OrderBy(clause="idMaterialType")
	public Collection<DescMaterialTypeJPA> getDescMaterialTypebyLanguage() {
		return this.descMaterialTypes;
	}

	/**
	 * Under property access, this setter's name must pair with its getter, or the mapped property
	 * cannot be set.
	 */
	public void setDescMaterialTypebyLanguage(Collection<DescMaterialTypeJPA> descMaterialTypes) {
		this.descMaterialTypes = descMaterialTypes;
	}

	//one-to-many association to DescStopCause, in stop cause id order
	@OneToMany
	@LazyCollection(LazyCollectionOption.FALSE)
	@JoinColumn(name="idLanguage")
	@OrderBy(clause="idStopCause")
	public Collection<DescStopCauseJPA> getDescStopCausebyLanguage() {
		return this.descStopCauses;
	}

	public void setDescStopCausebyLanguage(Collection<DescStopCauseJPA> descStopCauses) {
		this.descStopCauses = descStopCauses;
	}

}
