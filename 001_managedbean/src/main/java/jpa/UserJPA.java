/*
 * Maps one row of the user table, holding login data, personal data, the active flag, the up and
 * down dates and the role. Because @Id is on getId, the provider uses property access. Every
 * getter/setter pair is therefore a persistent property. getRole links to the role through the
 * role column. getFilesbyUser loads all FileJPA rows whose operator column holds this user's id,
 * and it loads them together with the user, not lazily.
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
 * The persistent class for the user database table.
 * 
 */
@Entity
@Table(name="FlexographicManagement.user")
public class UserJPA implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String login;
	private String password;
	private Date dateUp;
	private String email;
	private String name;
	private String surNames;
	private String nif;
	/**
	 * Holds the active flag of the user record.
	 */
	private boolean active;
	private Date dateDown;
	private RoleJPA role;

	private Collection<FileJPA> files;

	public UserJPA() {
	}

	/**
	 * Copies every argument as given. The role argument is only a role code, which this
	 * constructor wraps in a RoleJPA.
	 */
	public UserJPA(int id, String login, String password, Date dateUp, String email, String name, String surNames,
			String nif, boolean active, Date dateDown, String roleType) {
		this.id = id;
		this.login = login;
		this.password = password;
		this.dateUp = dateUp;
		this.email = email;
		this.name = name;
		this.surNames = surNames;
		this.nif = nif;
		this.active = active;
		this.dateDown = dateDown;
		// The RoleJPA built here carries only the role code, and its users collection is left
		// unset. Only its code stands for the role.
		this.role = new RoleJPA(roleType);
	}

	@Id
	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLogin() {
		return this.login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Date getDateUp() {
		return this.dateUp;
	}

	public void setDateUp(Date dateUp) {
		this.dateUp = dateUp;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSurNames() {
		return this.surNames;
	}

	public void setSurNames(String surNames) {
		this.surNames = surNames;
	}

	public String getNif() {
		return this.nif;
	}

	public void setNif(String nif) {
		this.nif = nif;
	}

	public boolean isActive() {
		return this.active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public Date getDateDown() {
		return this.dateDown;
	}

	public void setDateDown(Date dateDown) {
		this.dateDown = dateDown;
	}

	//bi-directional many-to-one association to Role
	@ManyToOne
	@JoinColumn(name="role")
	public RoleJPA getRole() {
		// Returns the role linked through the role column. When the user was built by the full
		// constructor, this is a RoleJPA holding only the code.
		return this.role;
	}

	public void setRole(RoleJPA role) {
		this.role = role;
	}

	//one-to-many association to File
	@OneToMany
	@LazyCollection(LazyCollectionOption.FALSE)
	@JoinColumn(name="operator")
	public Collection<FileJPA> getFilesbyUser() {
		// The property name comes from the getFilesbyUser/setFilesbyUser pair. The rows come from
		// the file table, matched on its operator column.
		return this.files;
	}

	public void setFilesbyUser(Collection<FileJPA> files) {
		this.files = files;
	}

}
