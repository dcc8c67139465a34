/*
 * A serializable, mutable carrier for one user's account data. Its state lives only in private
 * fields, each read and written through a matching getter and setter pair. Any field can be filled
 * either by the full constructor or by setters, in any order, because nothing checks that fields
 * agree with each other.
 */
package TO;

import java.io.Serializable;
import java.util.Date;

/**
 * Transfer object of a registered user, as the SOAP service listAllRegisteredUsers returns it.
 * The role is its code: "1" administrator, "2" coordinator, "3" manager, "4" operator.
 */
public class RegisteredUserTO implements Serializable {
	/**
	 * Fixed at 1L; changing it makes forms serialized earlier fail to deserialize.
	 */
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
	 * A primitive, so an instance made with the empty constructor starts inactive, just as id
	 * starts at 0.
	 */
	private boolean active;
	/**
	 * Nothing ties dateDown to active, so any pairing such as an active user with a down date is
	 * accepted.
	 */
	private Date dateDown;
	private String role;

	/**
	 * Leaves every reference field null, so bean-style tools can build an instance and fill it
	 * through setters.
	 */
	public RegisteredUserTO() {
	}

	/**
	 * Several String parameters sit next to each other, so swapping, say, name and surNames still
	 * compiles silently.
	 */
	public RegisteredUserTO(int id, String login, String password, Date dateUp, String email, String name,
			String surNames, String nif, boolean active, Date dateDown, String role) {
		this.id = id;
		this.login = login;
		this.password = password;
		// Stores the caller's Date reference as is, so later changes to that Date object show
		// through getDateUp.
		this.dateUp = dateUp;
		this.email = email;
		this.name = name;
		this.surNames = surNames;
		this.nif = nif;
		this.active = active;
		this.dateDown = dateDown;
		this.role = role;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Date getDateUp() {
		return dateUp;
	}

	public void setDateUp(Date dateUp) {
		this.dateUp = dateUp;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSurNames() {
		return surNames;
	}

	public void setSurNames(String surNames) {
		this.surNames = surNames;
	}

	public String getNif() {
		return nif;
	}

	public void setNif(String nif) {
		this.nif = nif;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public Date getDateDown() {
		return dateDown;
	}

	public void setDateDown(Date dateDown) {
		this.dateDown = dateDown;
	}

	public String getRole() {
		return role;
	}

	/**
	 * Accepts any string, with no check against the role codes.
	 */
	public void setRole(String role) {
		this.role = role;
	}
}
