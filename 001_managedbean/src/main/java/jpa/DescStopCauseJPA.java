/*
 * Maps a stop cause's description in one language. The key is the pair of stop cause and language,
 * both declared @Id on their @ManyToOne getters, so there is one row per cause and language.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * The persistent class for the desc_stop_cause database table.
 * 
 */
@Entity
@Table(name = "FlexographicManagement.desc_stop_cause")
public class DescStopCauseJPA implements Serializable {
	private static final long serialVersionUID = 1L;

	

	private StopCauseJPA stopCause;
	private LanguageJPA language;

	private String description;

	public DescStopCauseJPA() {
	}
	
	/**
	 * Builds both associations from plain ids as new objects with only the id set, so only their
	 * keys are meaningful afterwards.
	 */
	public DescStopCauseJPA(int idStopCause, int idLanguage, String description) {
		this.stopCause = new StopCauseJPA();
		this.stopCause.setId(idStopCause);
		this.language = new LanguageJPA();
		this.language.setId(idLanguage);
		this.description = description;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	

	@ManyToOne
	@JoinColumn(name = "idStopCause")
	@Id
	public StopCauseJPA getIdStopCause() {
		return stopCause;
	}

	public void setIdStopCause(StopCauseJPA stopCause) {
		this.stopCause = stopCause;
	}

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
