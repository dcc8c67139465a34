package ejb;

import java.util.Collection;

import javax.ejb.Remote;

import jpa.UserJPA;

@Remote
public interface MaintenanceFacadeRemote {

	public Collection<?> listAllRoles();

	public Collection<?> listAllUsers(String nameFilter);

	public Collection<?> listAllActiveUsers(String nameFilter);

	public Collection<?> listUsersByRole(String rolType);

	public UserJPA showUser(int id);

	public UserJPA registerUser(UserJPA user);

	public UserJPA modifyUser(UserJPA user);

	public Collection<?> listFilesByUser(int id);
}
