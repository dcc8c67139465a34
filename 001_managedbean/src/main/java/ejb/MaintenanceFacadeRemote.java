/*
 * Remote EJB contract for administering roles and users: listing, lookup by id, registration,
 * modification and listing a user's files.
 */
package ejb;

import java.util.Collection;

import javax.ejb.Remote;

import jpa.FileJPA;
import jpa.RoleJPA;
import jpa.UserJPA;

@Remote
public interface MaintenanceFacadeRemote {

	public Collection<RoleJPA> listAllRoles();

	public Collection<UserJPA> listAllUsers(String nameFilter);

	public Collection<UserJPA> listAllActiveUsers(String nameFilter);

	/**
	 * The wildcard leaves the element type open, so callers must cast each element to use it.
	 */
	public Collection<?> listUsersByRole(String rolType);

	public UserJPA showUser(int id);

	public UserJPA registerUser(UserJPA user);

	public UserJPA modifyUser(UserJPA user);

	public Collection<FileJPA> listFilesByUser(int id);
}
