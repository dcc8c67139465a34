package managedbean;

import ejb.MaintenanceFacadeRemote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.model.SelectItem;
import javax.naming.Context;
import javax.naming.InitialContext;

import jpa.RoleJPA;

/**
 * Session-scoped choice list of roles, built once by the constructor.
 */
@ManagedBean(name = "roles")
@SessionScoped
public class ListRolesMBean implements Serializable {
	
	/* CONSTANTS */
	private static final long serialVersionUID = 1L;

	/* FIELDS */
	@EJB
	private MaintenanceFacadeRemote maintenanceRemote;
	
	/**
	 * roleList() appends to this list and never clears it, so each extra call adds the roles
	 * again.
	 */
	protected Collection<SelectItem> roleList = new ArrayList<>();

	/* PUBLIC METHODS */
	/**  Constructor
	 * @throws Exception */
	public ListRolesMBean() throws Exception
	{
		roleList();
	}

	/**
	* List of the roles stored in the table "Roles" of the database
	* @return	Collection Roles List
	*/	
	public Collection<SelectItem> getRoleList()
	{
		return roleList;
	}
	
	/**
	* List all the roles
	* @throws Exception	
	*/
	public void roleList() throws Exception
	{
		
	Collection <RoleJPA> roleCollection=null; // All the roles
	Iterator <RoleJPA> iterator; // Structure to iterate entries
	RoleJPA role; // Each entry in the collection is a role
		
	Properties props = System.getProperties(); 
    Context ctx = new InitialContext(props); // Context
	// we obtain the remote interface of maintenanceFacade using JNDI
    maintenanceRemote = (MaintenanceFacadeRemote)ctx.lookup("FlexographicManagement/MaintenanceFacadeBean/remote");
	// The context is needed only for the lookup.
	ctx.close();
	
	// Obtain the list of roles invoking the method via remote interface
	roleCollection = maintenanceRemote.listAllRoles();
	
	SelectItem newRole ; // An element of the Roles list

	// With the iterators we access to the elements inside the collections
	iterator = roleCollection.iterator();
	
	while(iterator.hasNext())
		{
		role = iterator.next();
		
		String rolestring=role.getRole(); // hacemos esto para poder comparar mas abajo
		
		// Only role codes "1" to "4" get a localized label. Any other code is left out of the
		// list. The label text is also the item's value.
		if (rolestring.equals("1"))
		{
			newRole = new SelectItem (LanguageBean.getMessage("administrator")); 
			roleList.add(newRole); 
		}
		
		else if (rolestring.equals("2"))
		{
			newRole = new SelectItem (LanguageBean.getMessage("coordinator")); 
			roleList.add(newRole);
		}
		
		else if (rolestring.equals("3"))
		{
			newRole = new SelectItem (LanguageBean.getMessage("manager")); 
			roleList.add(newRole);
		}
		
		else if (rolestring.equals("4"))
		{
			newRole = new SelectItem (LanguageBean.getMessage("operator")); 
			roleList.add(newRole);
		}
	
		}
		
	}
}
