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
 * Session-scoped list of all registered users, shown in pages of five and filtered by name.
 */
@ManagedBean(name = "RegisteredUsers")
@SessionScoped
public class ListRegisteredUsersModifyMBean implements Serializable {
	
	/* CONSTANTS */
	private static final long serialVersionUID = 1L;

	/* FIELDS */
	@EJB
	private MaintenanceFacadeRemote maintenanceRemote;
	
	private Collection<UserJPA> registeredUserList;
	private int screen = 0;
	private String nameFilter;
	protected Collection<UserJPA> registeredUsersListView;
	protected int numberRegisteredUsers = 0;
	
	/* PUBLIC METHODS */
	/**  Constructor
	* Set the filter to "By name" in the current language
	 * @throws Exception */
	public ListRegisteredUsersModifyMBean() throws Exception
	{
		nameFilter=LanguageBean.getMessage("by.name");  // Initial name filter "By name", in the current language
		// The bean is not created at all if the first listing fails.
		if (registeredUserList(nameFilter).equals("errorView")) throw new Exception("The users can't be listed"); // List the users stored in the table "Users" of the database
	}
	
	/**
	* Filter by name
	* @return	String nameFilter
	* @throws Exception	
	*/
	public String getNameFilter() throws Exception
	{
		return nameFilter;
	}

	/**
	* Set the nameFilter
	* @param	nameFilter
	*/
	public void setNameFilter(String nameFilter)
	{
		this.nameFilter=nameFilter;
	}
	
	/**
	* List registered users filtered by the name filter
	* @return	String "", or the error view if the users can't be listed
	* @throws Exception	
	*/
	public String byName() throws Exception
	{	
		if (registeredUserList(nameFilter).equals("errorView")) return "errorView";
		return "";
	}
	
	/**
	* List registered users with no name filter
	* @return	The view to show the users list, or the error view if the users can't be listed
	* @throws Exception	
	*/
	public String listRegisteredUser() throws Exception
	{
		if (registeredUserList("").equals("errorView")) return "errorView";
		return "listRegisteredUsersModifyView";
	}


	public void nextScreen() 
	{
		// Moves forward only while a user lies past the current page. With 7 users, screen goes 0
		// to 1 (5 < 7), then stays at 1 (10 is not < 7).
		if((screen + 1) * 5 < registeredUserList.size()) 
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
	
	public Collection<UserJPA> getRegisteredUserModifyView() throws Exception
	{
		
		Iterator <UserJPA> iteratorRegisteredUser; // Structure to iterate entries
		UserJPA registeredUser; // Each entry in the collection is a registeredUser
		int i = 0;
		registeredUsersListView = new ArrayList<UserJPA>();

		try
		{	
			// With the iterators we access to the elements inside the collections
			iteratorRegisteredUser=registeredUserList.iterator();
			
			while(iteratorRegisteredUser.hasNext())
			{
				registeredUser=iteratorRegisteredUser.next();
				// Keeps positions screen*5 to screen*5+4. Screen 1 of 7 users keeps users 5 and 6.
				if (i >= (screen * 5) && i < (screen * 5 + 5)) 
				{
					registeredUsersListView.add(registeredUser);	
				}
				i++;
			} 
			// This is the size of the whole list, not of the page.
			numberRegisteredUsers = i; // The number of listed users is equal to the last position.
		}
		catch(Exception exc)
		{
			throw exc;
			
		}
	
		return registeredUsersListView;
	}
	
	/* PRIVATE METHODS */
	
	/*Method to list the users stored in the table "Users" of the database"*/
	private String registeredUserList(String nameFilter) throws Exception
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
			registeredUserList = maintenanceRemote.listAllUsers(nameFilter);
			
			return "listRegisteredUsersModifyView"; 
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
