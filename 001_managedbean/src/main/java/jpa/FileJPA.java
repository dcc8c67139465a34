/*
 * Maps one row of the file table: a record with operator, material type, press number, dates,
 * repeat, thickness, width, temperatures and tensions, plus the decks and orders that point back
 * to it through their file column. With @Id on getId, JPA reads and writes through the getters and
 * setters, so each accessor pair is a mapped property. Both child collections are marked
 * LazyCollectionOption.FALSE, so loading a file also loads its decks and orders.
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

/**
 * The persistent class for the file database table.
 * 
 */
@Entity
@Table(name="FlexographicManagement.file")
public class FileJPA implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private UserJPA operator;
	private int pressNumber;
	/**
	 * java.sql.Date maps to an SQL DATE column, so the creation and modification values carry a
	 * calendar date without a time of day.
	 */
	private Date creationDate;
	private Date modificationDate;
	private int repeat;
	private MaterialTypeJPA materialType;
	private int thickness;
	private int width;
	private int decksTemperature;
	private int tunnelTemperature;
	private int unwinderTension;
	private int outfeedTension;
	private int rewinderTension;
	private int rewinderTaper;

	/**
	 * The persistence provider fills these from rows whose file column equals this id; they are
	 * null on a newly constructed instance until set.
	 */
	private Collection<DeckJPA> decks;
	private Collection<OrderJPA> orders;

	public FileJPA() {
	}
	
	/**
	 * Operator and material type arrive as ids and become new UserJPA and MaterialTypeJPA objects
	 * with only the id set; decks and orders are left null.
	 */
	public FileJPA(int id, String name, int operator, int pressNumber, Date creationDate, Date modificationDate, int repeat, int materialType,
			int thickness, int width, int decksTemperature, int tunnelTemperature, int unwinderTension,
			int outfeedTension, int rewinderTension, int rewinderTaper) {
		this.id = id;
		this.name = name;
		this.operator = new UserJPA();
		this.operator.setId(operator);
		this.pressNumber = pressNumber;
		this.creationDate = creationDate;
		this.modificationDate = modificationDate;
		this.repeat = repeat;
		this.materialType = new MaterialTypeJPA();
		this.materialType.setId(materialType);
		this.thickness = thickness;
		this.width = width;
		this.decksTemperature = decksTemperature;
		this.tunnelTemperature = tunnelTemperature;
		this.unwinderTension = unwinderTension;
		this.outfeedTension = outfeedTension;
		this.rewinderTension = rewinderTension;
		this.rewinderTaper = rewinderTaper;
	}


	@Id
	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}


	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPressNumber() {
		return this.pressNumber;
	}

	public void setPressNumber(int pressNumber) {
		this.pressNumber = pressNumber;
	}

	public Date getCreationDate() {
		return this.creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public Date getModificationDate() {
		return this.modificationDate;
	}

	public void setModificationDate(Date date) {
		this.modificationDate = date;
	}

	public int getRepeat() {
		return this.repeat;
	}

	public void setRepeat(int repeat) {
		this.repeat = repeat;
	}

	/**
	 * The foreign key column materialType stores the MaterialTypeJPA id.
	 */
	@ManyToOne
	@JoinColumn(name="materialType")
	public MaterialTypeJPA getMaterialType() {
		return this.materialType;
	}

	public void setMaterialType(MaterialTypeJPA materialType) {
		this.materialType = materialType;
	}

	public int getThickness() {
		return this.thickness;
	}

	public void setThickness(int thickness) {
		this.thickness = thickness;
	}

	/**
	 * The column operator stores the id of the UserJPA, the same object the constructor builds
	 * from an int.
	 */
	@ManyToOne
	@JoinColumn(name="operator")
	public UserJPA getOperator() {
		return this.operator;
	}

	public void setOperator(UserJPA operator) {
		this.operator = operator;
	}

	public int getWidth() {
		return this.width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getDecksTemperature() {
		return this.decksTemperature;
	}

	public void setDecksTemperature(int decksTemperature) {
		this.decksTemperature = decksTemperature;
	}

	public int getTunnelTemperature() {
		return this.tunnelTemperature;
	}

	public void setTunnelTemperature(int tunnelTemperature) {
		this.tunnelTemperature = tunnelTemperature;
	}

	public int getUnwinderTension() {
		return this.unwinderTension;
	}

	public void setUnwinderTension(int unwinderTension) {
		this.unwinderTension = unwinderTension;
	}

	public int getOutfeedTension() {
		return this.outfeedTension;
	}

	public void setOutfeedTension(int outfeedTension) {
		this.outfeedTension = outfeedTension;
	}

	public int getRewinderTension() {
		return this.rewinderTension;
	}

	public void setRewinderTension(int rewinderTension) {
		this.rewinderTension = rewinderTension;
	}

	public int getRewinderTaper() {
		return this.rewinderTaper;
	}

	public void setRewinderTaper(int rewinderTaper) {
		this.rewinderTaper = rewinderTaper;
	}

	//one-to-many association to Deck
	@OneToMany
	@LazyCollection(LazyCollectionOption.FALSE)
	@JoinColumn(name="file")
	public Collection<DeckJPA> getDecksbyFile() {
		// This OneToMany has no mappedBy; its JoinColumn file names the same column that
		// DeckJPA.getFile maps, so both sides map the deck table's file column.
		return this.decks;
	}

	/**
	 * The accessor names for decksbyFile must stay as a getter/setter pair, since property access
	 * finds the mapping through them.
	 */
	public void setDecksbyFile(Collection<DeckJPA> decks) {
		this.decks = decks;
	}


	//one-to-many association to Order
	@OneToMany
	@LazyCollection(LazyCollectionOption.FALSE)
	@JoinColumn(name="file")
	public Collection<OrderJPA> getOrdersbyFile() {
		// Orders follow the same pattern: the join column file sits in OrderJPA's table, and the
		// orders load eagerly with the file.
		return this.orders;
	}

	public void setOrdersbyFile(Collection<OrderJPA> orders) {
		this.orders = orders;
	}

}
