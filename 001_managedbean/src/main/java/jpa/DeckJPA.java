/*
 * Maps one row of the deck table as a JPA entity holding a deck's number, pantone, anilox
 * reference, lineature, volume and viscosity, plus the file it belongs to. Because @Id sits on
 * getId, JPA uses property access, so every getter/setter pair defines a mapped property and the
 * fields themselves carry no mapping.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * The persistent class for the deck database table.
 * 
 */
@Entity
@Table(name="FlexographicManagement.deck")
public class DeckJPA implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private int id;
	private FileJPA file;
	private int number;
	private int pantone;
	private String aniloxRef;
	private int aniloxLineature;
	private int aniloxVolume;
	private int viscosity;

	public DeckJPA() {
	}
	

	/**
	 * Takes the owning file as a bare id and wraps it in a new FileJPA with only that id set, so
	 * getFile returns an object whose other fields stay at their defaults until a loaded file is
	 * set.
	 */
	public DeckJPA(int id, int file, int number, int pantone, String aniloxRef, int aniloxLineature, int aniloxVolume,
			int viscosity) {
		this.id = id;
		this.file = new FileJPA();
		this.file.setId(file);
		this.number = number;
		this.pantone = pantone;
		this.aniloxRef = aniloxRef;
		this.aniloxLineature = aniloxLineature;
		this.aniloxVolume = aniloxVolume;
		this.viscosity = viscosity;
	}

	@Id
	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}


	public int getNumber() {
		return this.number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getPantone() {
		return this.pantone;
	}

	public void setPantone(int pantone) {
		this.pantone = pantone;
	}


	public String getAniloxRef() {
		return this.aniloxRef;
	}

	public void setAniloxRef(String aniloxRef) {
		this.aniloxRef = aniloxRef;
	}


	public int getAniloxLineature() {
		return this.aniloxLineature;
	}

	public void setAniloxLineature(int aniloxLineature) {
		this.aniloxLineature = aniloxLineature;
	}

	public int getAniloxVolume() {
		return this.aniloxVolume;
	}

	public void setAniloxVolume(int aniloxVolume) {
		this.aniloxVolume = aniloxVolume;
	}

	public int getViscosity() {
		return this.viscosity;
	}

	public void setViscosity(int viscosity) {
		this.viscosity = viscosity;
	}

	//bi-directional many-to-one association to File
	@ManyToOne
	@JoinColumn(name="file")
	public FileJPA getFile() {
		// The join column file holds the owning FileJPA's id; FileJPA.getDecksbyFile joins on this
		// same column.
		return this.file;
	}

	public void setFile(FileJPA file) {
		this.file = file;
	}

}
