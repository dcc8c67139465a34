/*
 * Remote EJB contract for logging users in and changing their password.
 */
package ejb;

import javax.ejb.Remote;

import jpa.UserJPA;

@Remote
public interface ConnectionFacadeRemote {
	
	public UserJPA login (String userName, String password);
	
	public UserJPA changePassword(UserJPA u);
}
