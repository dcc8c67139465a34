/*
 * Administrative queries and updates on users, roles and their files, all through one injected
 * entity manager. The listing methods treat an empty name filter as no filter and sort by id. The
 * lookup methods return the first match, or null when nothing matches. Registration assigns ids
 * itself from the current maximum while holding a table lock. Persistence failures are printed and
 * then rethrown unchanged.
 */
package ejb;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceException;
import javax.persistence.Query;

import jpa.FileJPA;
import jpa.RoleJPA;
import jpa.UserJPA;

/**
 * Session Bean implementation class MaintenanceFacadeBean
 */
@Stateless
public class MaintenanceFacadeBean implements MaintenanceFacadeRemote {

	/**
	 * Default constructor.
	 */
	public MaintenanceFacadeBean() {
	}

	@PersistenceContext(unitName = "FlexographicManagement")
	private EntityManager entman;

	@Override
	public Collection<RoleJPA> listAllRoles() {
		Collection<RoleJPA> allRoles = entman.createQuery("from RoleJPA").getResultList();
		return allRoles;
	}

	@Override
	public Collection<UserJPA> listAllUsers(String nameFilter) {
		// devuelve todos los usuarios, activos o no
		try {
			// nameFilter must not be null; an empty string selects every user, and any other value
			// must equal the name exactly.
			if (nameFilter.equals("")) {
				Collection<UserJPA> allUsers = entman.createQuery("from UserJPA ORDER BY id").getResultList();
				return allUsers;
			} else {
				Collection<UserJPA> allUsers = entman
						.createQuery("from UserJPA u WHERE u.name = ?1 ORDER BY id")
						.setParameter(1, nameFilter).getResultList();
				return allUsers;
			}
		} catch (PersistenceException e) {
			System.out.println(e);
			throw e;
		}
	}

	@Override
	public Collection<UserJPA> listAllActiveUsers(String nameFilter) {
		// devuelve todos los usuarios activos (active == true)
		try {
			// si no estamos en modo filtro devuelvo todos
			if (nameFilter.equals("")) {
				// Both branches return only rows whose active flag is true.
				Collection<UserJPA> allUsers = entman.createQuery("from UserJPA u WHERE u.active = true ORDER BY id")
						.getResultList();
				return allUsers;
			} else {
				Query query = entman.createQuery("from UserJPA n WHERE n.name = ?1 and n.active = ?2 ORDER BY id");
				query.setParameter(1, nameFilter);
				query.setParameter(2, true);
				@SuppressWarnings("unchecked")
				Collection<UserJPA> allUsers = query.getResultList();
				return allUsers;
			}
		} catch (PersistenceException e) {
			System.out.println(e);
			throw e;
		}
	}

	// Listar los usuarios por tipo de rol
	@Override
	public Collection<?> listUsersByRole(String type) throws PersistenceException {
		// Devuelvo la coleccion UsersbyRole de un objeto RoleJPA obtenido por su roleType
		Collection<UserJPA> allUsersbyRoles = null;
		try {
			// Roles are matched on roleType; the result is that role's own user collection, or
			// null when no role has the given type.
			Collection<RoleJPA> roles = entman.createQuery("FROM RoleJPA r WHERE r.roleType = :roleType")
					.setParameter("roleType", type).getResultList();
			if (!roles.isEmpty() || roles.size() == 1) {
				Iterator<RoleJPA> iter = roles.iterator();
				RoleJPA element = iter.next();
				allUsersbyRoles = element.getUsersbyRole();
			}
		} catch (PersistenceException e) {
			System.out.println(e);
			throw e;
		}
		return allUsersbyRoles;
	}

	@Override
	public UserJPA showUser(int userId) throws PersistenceException {
		Collection<UserJPA> users = null;
		UserJPA user = null;
		try {
			users = entman.createQuery("FROM UserJPA u WHERE u.id = ?1")
					.setParameter(1, userId)
					.getResultList();
			// Any non-empty result takes its first row; an unknown id gives null rather than an
			// exception.
			if (!users.isEmpty() || users.size() == 1) {
				Iterator<UserJPA> iter = users.iterator();
				user = iter.next();
			}
		} catch (PersistenceException e) {
			System.out.println(e);
			throw e;
		}
		return user;
	}

	@Override
	public UserJPA registerUser(UserJPA user) throws PersistenceException {
		// the new id is the highest stored id plus one; the table stays locked until the user is stored
		entman.createNativeQuery("LOCK TABLE FlexographicManagement.user IN EXCLUSIVE MODE").executeUpdate();
		try {
			// COALESCE makes an empty table yield 0, so the first user gets id 1; with a highest
			// id of 41 the new user gets 42. Because the lock is taken before this read, two
			// registrations cannot compute the same id.
			int lastId = (Integer) entman.createQuery("SELECT COALESCE(MAX(u.id), 0) FROM UserJPA u").getSingleResult();
			int newId = lastId + 1;
			// The id is set on the caller's object, which persist then manages and which is
			// returned carrying its new id.
			user.setId(newId);
			entman.persist(user);
		} catch (PersistenceException e) {
			System.out.println(e.getCause());
			System.out.println(e);
			throw e;
		}
		return user;
	}

	@Override
	public UserJPA modifyUser(UserJPA user) throws PersistenceException {
		try {
			// Follows the same merge-and-return pattern as changePassword: the argument, not the
			// managed copy, is returned.
			entman.merge(user);
		} catch (PersistenceException e) {
			System.out.println(e.getCause());
			System.out.println(e);
			throw e;
		}
		return user;
	}

	@Override
	public Collection<FileJPA> listFilesByUser(int userId) throws PersistenceException {
		// Devuelvo la coleccion FilesbyUser de un objeto UserJPA obtenido por su id
		Collection<FileJPA> allFilesbyUser = null;
		try {
			Collection<UserJPA> users = entman.createQuery("FROM UserJPA l WHERE l.id = :id")
					.setParameter("id", userId)
					.getResultList();
			// A missing user yields null instead of an empty collection, so callers must check for
			// null.
			if (!users.isEmpty() || users.size() == 1) {
				Iterator<UserJPA> iter = users.iterator();
				UserJPA element = iter.next();
				allFilesbyUser = element.getFilesbyUser();
			}
		} catch (PersistenceException e) {
			System.out.println(e);
			throw e;
		}
		return allFilesbyUser;
	}

}
