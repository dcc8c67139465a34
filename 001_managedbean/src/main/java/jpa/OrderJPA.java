/*
 * Maps a row of the order table to a JPA entity whose mapping is read from the getters, because
 * @Id sits on getId rather than on the field. An order points to one FileJPA through the file
 * column. It also holds the StopCauseTimeJPA rows whose orderid column matches it, and those rows
 * are loaded together with the order.
 */
package jpa;

import java.io.Serializable;
import java.sql.Date;
import java.util.Collection;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

@Entity
@Table(name = "FlexographicManagement.order")
public class OrderJPA implements Serializable
{
	// ------------ fields
	private static final long serialVersionUID = 1L;
	private int id;
	private FileJPA file;
	private String code;
	private Date creationdate;
	private int reelsNumber;
	private int totalMeters;
	private int metersQuality;
	private int metersNoQuality;
	private Collection<StopCauseTimeJPA> stopCauseTimes;

	// ------------ constructors
	public OrderJPA()
	{
		super();
	}

	/**
	 * Takes the file as a bare id and wraps it in a new FileJPA with only that id set, so the
	 * many-to-one link can be stored without loading the file; the FileJPA's other fields keep
	 * their defaults. For example, file 7 yields a FileJPA whose id is 7.
	 */
	public OrderJPA(int id, int file, String code, Date creationdate, int reelsNumber, int totalMeters,
			int metersQuality, int metersNoQuality)
	{
		this.id = id;
		this.file = new FileJPA();
		this.file.setId(file);
		this.code = code;
		this.creationdate = creationdate;
		this.reelsNumber = reelsNumber;
		this.totalMeters = totalMeters;
		this.metersQuality = metersQuality;
		this.metersNoQuality = metersNoQuality;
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

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public int getReelsNumber()
	{
		return reelsNumber;
	}

	public void setReelsNumber(int reelsNumber)
	{
		this.reelsNumber = reelsNumber;
	}

	public int getTotalMeters()
	{
		return totalMeters;
	}

	public void setTotalMeters(int totalMeters)
	{
		this.totalMeters = totalMeters;
	}

	public int getMetersQuality()
	{
		return metersQuality;
	}

	public void setMetersQuality(int metersQuality)
	{
		this.metersQuality = metersQuality;
	}

	public int getMetersNoQuality()
	{
		return metersNoQuality;
	}

	public void setMetersNoQuality(int metersNoQuality)
	{
		this.metersNoQuality = metersNoQuality;
	}

	public java.sql.Date getCreationdate()
	{
		return creationdate;
	}

	public void setCreationdate(java.sql.Date creationdate)
	{
		this.creationdate = creationdate;

	}

	/**
	 * The file column holds the foreign key, so the id of whatever FileJPA is set here is the
	 * value written to the order row.
	 */
	@ManyToOne
	@JoinColumn(name = "file")
	public FileJPA getFile()
	{
		return this.file;
	}

	public void setFile(FileJPA file)
	{
		this.file = file;
	}

	/**
	 * LazyCollectionOption.FALSE makes Hibernate fill this collection when the order is loaded
	 * instead of on first access. The orderid join column lives in the stop cause time table, so
	 * each row is matched to this order by that column.
	 */
	@OneToMany
	@LazyCollection(LazyCollectionOption.FALSE)
	@JoinColumn(name = "orderid")
	public Collection <StopCauseTimeJPA> getStopCauseTimesbyOrder()
	{
		return this.stopCauseTimes;
	}

	public void setStopCauseTimesbyOrder(Collection <StopCauseTimeJPA> stopCauseTimes)
	{
		this.stopCauseTimes = stopCauseTimes;
	}

}
