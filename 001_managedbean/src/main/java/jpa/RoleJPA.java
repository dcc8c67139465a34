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

/**
 * The persistent class for the role database table.
 * The role type is the code "1" administrator, "2" coordinator, "3" manager, "4" operator.
 * 
 */
@Entity
@Table(name="FlexographicManagement.role")
public class RoleJPA implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	private String roleType;

	//one-to-many association to User
	@OneToMany
	@LazyCollection(LazyCollectionOption.FALSE)
	@JoinColumn(name="role")
	private Collection<UserJPA> users;

	public RoleJPA() {
	}

	public RoleJPA(String roleType) {
		this.roleType = roleType;
	}

	public String getRole() {
		return this.roleType;
	}

	public Collection<UserJPA> getUsersbyRole() {
		return this.users;
	}

}
