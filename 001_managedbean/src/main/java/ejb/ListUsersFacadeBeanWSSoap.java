/*
 * Publishes, as a SOAP web service, a list of every stored user, each converted into a transfer
 * object.
 */
package ejb;

import TO.RegisteredUserTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.Stateless;
import javax.jws.WebService;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import jpa.UserJPA;

import org.jboss.wsf.spi.annotation.WebContext;

/**
 * Session Bean implementation class ListUsersFacadeBeanWSSoap
 */
@WebService(name = "WSListUsersSoap", endpointInterface = "ejb.ListUsersFacadeRemoteWSSoap")
@Stateless
@WebContext(contextRoot = "/ListUsersWSSoap")
public class ListUsersFacadeBeanWSSoap implements ListUsersFacadeRemoteWSSoap {

    /**
     * Default constructor. 
     */
    public ListUsersFacadeBeanWSSoap() {
    }
    @PersistenceContext(unitName="FlexographicManagement")
    private EntityManager entman;

    
	@Override
	public Collection<RegisteredUserTO> listAllRegisteredUsers() {
		Collection<RegisteredUserTO> allUsers = new ArrayList<RegisteredUserTO>();
		// Loads all users with no filter or ordering, so the result order is whatever the database
		// returns.
		Collection<UserJPA> allRegisteredUsersJPA = entman.createQuery("from UserJPA").getResultList();
		Iterator<UserJPA> iter = allRegisteredUsersJPA.iterator();
		while(iter.hasNext()){
			UserJPA usr = iter.next();
			// The password argument is passed as null so it is never sent out, and the role entity
			// is reduced to its role value through getRole().getRole().
			allUsers.add(new RegisteredUserTO(usr.getId(),usr.getLogin(),
					null,usr.getDateUp(),usr.getEmail(),
					usr.getName(),usr.getSurNames(),usr.getNif(),
					usr.isActive(),usr.getDateDown(),usr.getRole().getRole()));
		}
		return allUsers;
	}

}
