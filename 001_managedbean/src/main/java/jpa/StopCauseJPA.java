/*
 * Maps a row of the stop cause table, holding an id and an integer type, to an entity that also
 * carries its timing records and description records. Because @Id sits on a getter, the provider
 * reads and writes state through each getter and setter pair, so every pair must keep matching
 * names.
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

@Entity
@Table(name = "FlexographicManagement.stop_cause")
public class StopCauseJPA implements Serializable 
{
	// ------------ fields
	private static final long serialVersionUID = 1L;
	private int id;
	private int type;
	private Collection <StopCauseTimeJPA> stopCauseTimes;
	private Collection <DescStopCauseJPA> descStopCauses;

	// ------------ constructors
	public StopCauseJPA()
	{
		// The persistence provider needs this no-argument constructor to build instances before
		// filling them through the setters.
		super();
	}

	public StopCauseJPA(int id, int type)
	{
		this.id = id;
		this.type = type;
	}

	// ------------ methods
	@Id
	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	/**
	 * With no mappedBy, the foreign key column stopCause is in the StopCauseTimeJPA table, and
	 * LazyCollectionOption.FALSE loads these records whenever the cause is loaded.
	 */
	@OneToMany
	@LazyCollection(LazyCollectionOption.FALSE)
	@JoinColumn(name = "stopCause")
	public Collection<StopCauseTimeJPA> getStopCauseTimesbyStopCause() 
	{
		return this.stopCauseTimes;
	}

	public void setStopCauseTimesbyStopCause(Collection<StopCauseTimeJPA> stopCauseTimes)
	{
		this.stopCauseTimes = stopCauseTimes;
	}
	
	/**
	 * Description records follow the same eager pattern, joined through their idStopCause column.
	 */
	@OneToMany
	@LazyCollection(LazyCollectionOption.FALSE)
	@JoinColumn(name = "idStopCause")
	public Collection<DescStopCauseJPA> getDescStopCausesbyStopCause() 
	{
		return this.descStopCauses;
	}

	public void setDescStopCausesbyStopCause(Collection<DescStopCauseJPA> descStopCauses)
	{
		this.descStopCauses = descStopCauses;
	}

}
