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
import javax.naming.Context;
import javax.naming.InitialContext;

import jpa.UserJPA;

/**
 * Session-scoped list of active users, shown in pages of five and filtered by name.
 */
@ManagedBean(name = "RegisteredActiveUsers")
@SessionScoped
public class ListRegisteredActiveUsersToDownMBean implements Serializable {
	
	/* CONSTANTS */
	private static final long serialVersionUID = 1L;

	/* FIELDS */
	@EJB
	private MaintenanceFacadeRemote maintenanceRemote;
	
	private Collection<UserJPA> registeredActiveUserList;
	private int screen = 0;
	private String nameFilter;
	protected Collection<UserJPA> registeredActiveUsersListView;
	protected int numberRegisteredActiveUsers = 0;
	
	
	/* PUBLIC METHODS */
	public ListRegisteredActiveUsersToDownMBean() throws Exception
	{
		nameFilter=LanguageBean.getMessage("by.name"); // Initial name filter "By name", in the current language
		// The bean is not created at all if the first listing fails.
		if (registeredActiveUserList(nameFilter).equals("errorView")) throw new Exception("The users can't be listed"); // List the active users stored in the table "Users" of the database
	}
	
	public String getInit() throws Exception	
	{
		return "initialitzed";
	}
	
	public String getNameFilter() throws Exception
	{
		return nameFilter;
	}

 
	public void setNameFilter(String nameFilter)
	{
		this.nameFilter=nameFilter;
	}
	
	public String byName() throws Exception
	{	
		if (registeredActiveUserList(nameFilter).equals("errorView")) return "errorView";
		return "";
	}
	
	public String listRegisteredUser() throws Exception
	{
		if (registeredActiveUserList("").equals("errorView")) return "errorView";
		return "listRegisteredActiveUsersToDownView";
	}


	public void nextScreen() 
	{
		// Moves forward only while a user lies past the current page. With 12 users, screen goes 0
		// to 1 (5 < 12) and 1 to 2 (10 < 12), then stays at 2 (15 is not < 12).
		if((screen + 1) * 5 < registeredActiveUserList.size()) 
		{
			screen++;
		}
	}
	
	public void previousScreen() 
	{
		if(screen > 0) 
		{
			screen--;
		}
	}
	
	public Collection<UserJPA> getRegisteredActiveUserModifyView() throws Exception
	{
		
		Iterator <UserJPA> iteratorRegisteredActiveUser; // Structure to iterate entries
		UserJPA registeredActiveUser; // Each entry in the collection is a registeredActiveUser
		int i = 0;
		registeredActiveUsersListView = new ArrayList<UserJPA>();

		try
		{	
			// With the iterators we access to the elements inside the collections
			iteratorRegisteredActiveUser=registeredActiveUserList.iterator();
			
			while(iteratorRegisteredActiveUser.hasNext())
			{
				registeredActiveUser=iteratorRegisteredActiveUser.next();
				// Keeps positions screen*5 to screen*5+4. Screen 2 keeps users 10 to 14, or 10 and
				// 11 when there are 12.
				if (i >= (screen * 5) && i < (screen * 5 + 5)) 
				{
					registeredActiveUsersListView.add(registeredActiveUser);	
				}
				i++;
			} 
			// This is the size of the whole list, not of the page.
			numberRegisteredActiveUsers = i; // The number of listed users is equal to the last position.
		}
		catch(Exception exc)
		{
			throw exc;
			
		}
	
		return registeredActiveUsersListView;
	}
	
	/* PRIVATE METHODS */
	
	/*Method to list the active users stored in the table "Users" of the database"*/
	private String registeredActiveUserList(String nameFilter) throws Exception
	{

		Properties props = System.getProperties();
		Context ctx = new InitialContext(props);  // Context
		// Every reload starts on the first page, so a shorter new list never leaves screen past
		// its end.
		screen = 0;

		try
		{    
			// The default "By name" text means no filter
			if(nameFilter.equals(LanguageBean.getMessage("by.name") )) 
			{
				nameFilter = "";	
			}
			// we obtain the remote interface of maintenanceFacade using JNDI
			maintenanceRemote = (MaintenanceFacadeRemote) ctx.lookup("FlexographicManagement/MaintenanceFacadeBean/remote");
			// Obtain the list of users by invoking the method via remote interface
			registeredActiveUserList = maintenanceRemote.listAllActiveUsers(nameFilter);
			
			return "listRegisteredActiveUsersToDownView"; 
		}

		catch (Exception exc)
		{
			// Any lookup or remote failure gives "errorView". The list read before is kept, but
			// screen is already back to 0.
			return "errorView";

		}
		finally
		{
			ctx.close();
		}
	}
	
	public String getErrorView() {
		return "errorView";
	}
	
}
