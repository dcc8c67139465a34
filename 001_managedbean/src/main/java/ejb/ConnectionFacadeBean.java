/*
 * Authenticates a user by login name and password, and saves changes to an existing user, through
 * a container-injected entity manager.
 */
package ejb;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceException;

import jpa.UserJPA;

/**
 * Session Bean implementation class ConnectionFacadeBean
 */
@Stateless
public class ConnectionFacadeBean implements ConnectionFacadeRemote {

	@PersistenceContext(unitName = "FlexographicManagement")
	private EntityManager entman;

	/**
	 * Default constructor.
	 */
	public ConnectionFacadeBean() {

	}

	@Override
	public UserJPA login(String userName, String password) throws PersistenceException {
		Collection<UserJPA> users = null;
		UserJPA user = null;
		try {
			// Users are looked up by login rather than id; when several rows match, only the first
			// one returned is checked.
			users = entman.createQuery("FROM UserJPA u WHERE u.login = ?1")
					.setParameter(1, userName)
					.getResultList();
			if (!users.isEmpty() || users.size() == 1) {
				Iterator<UserJPA> iter = users.iterator();
				user = iter.next();
			}
		} catch (PersistenceException e) {
			System.out.println(e);
			throw e;
		}

		// Returns null both for an unknown login and for a wrong password, so callers cannot tell
		// the two apart.
		if (user != null && user.getPassword().equals(password)) {
			return user;
		} else {
			return null;
		}
	}

	@Override
	public UserJPA changePassword(UserJPA user) throws PersistenceException {
		try {
			// merge copies the given state onto the managed entity; the caller's own object, not
			// the managed copy, is what gets returned.
			entman.merge(user);
		} catch (PersistenceException e) {
			System.out.println(e.getCause());
			System.out.println(e);
			throw e;
		}
		return user;
	}
}
