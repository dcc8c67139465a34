package managedbean;

import ejb.MaintenanceFacadeRemote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.naming.Context;
import javax.naming.InitialContext;

import jpa.UserJPA;

@ManagedBean(name = "RegisteredActiveUsers")
@SessionScoped
public class ListRegisteredActiveUsersToDownMBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * EJB definition
	 */
	@EJB
	private MaintenanceFacadeRemote maintenanceRemote;
	/**
	 * The list of data users stored in the database
	 */
	private Collection<UserJPA> registeredActiveUserList;	
	/**
	 * Variable to store the page number of the data user list that is currently in view
	 */
	private int screen = 0;
	private String nameFilter;  	
		
	/**
     * Auxiliary list to store a page of data users for view
     */
    protected Collection<UserJPA> registeredActiveUsersListView;
    /**
	 * Number of RegisteredActiveUsersListView
	 */
	protected int numberRegisteredActiveUsers = 0;
	
	/**
	 * Constructor of the class
	 *
	 * @throws Exception
	 */
	public ListRegisteredActiveUsersToDownMBean() throws Exception {
		nameFilter = LanguageBean.getMessage("by.name");
		// Throwing here makes bean creation fail rather than leaving the list null for nextScreen
		// and the page getter.
		if (registeredActiveUserList(nameFilter).equals("errorView")) throw new Exception("The users can't be listed");
	}
	
	/**
	 * initialization
	 *
	 * @return String with view to show
	 */
	public String getInit() throws Exception {
		return ("initialitzed");
	}
	
	/**
	 * Getter method to nameFilter
	 *
	 * @return nameFilter
	 */
	public String getNameFilter() throws Exception {
		return nameFilter;
	}
	
	/**
	 * nameFilter variable assignment method
	 *
	 * @param nameFilter String with the text to filter
	 */	
	public void setNameFilter(String nameFilter) {
		this.nameFilter = nameFilter;
	}
	
	
	/**
	 * Method to filter by Name
	 *
	 * @return String with view to show
	 */
	public String byName() throws Exception {		
		if (registeredActiveUserList(nameFilter).equals("errorView")) return "errorView";		
		return("");
	}
	
	/**
	 * Bring user list
	 *
	 * @return String with the user list and go to view
	 */
	public String listRegisteredUser() throws Exception {		
		if (registeredActiveUserList("").equals("errorView")) return "errorView";
		return("listRegisteredActiveUsersToDownView");
	}


	/**
	 * Method that increases the counter to show the next page of registered users
	 */
	
	public void nextScreen() {		
		// Moves on only while the next page would start inside the list. With 12 users, pages 0, 1
		// and 2 start at 0, 5 and 10, and from page 2 the check 15 < 12 fails. With an empty list
		// the page stays at 0.
		if((screen + 1) * 5 < this.registeredActiveUserList.size()) {
			screen++;
		}
	}
	
	/**
	 * Method that decreases the counter to show the previous page of registered users
	 */
	
	public void previousScreen() {		
		if (screen > 0) {
			screen--;
		}		
	}
	
	
	/**
	 * View page with the data users to list
	 *
	 * @return the page of users to view
	 */
	public Collection<UserJPA> getRegisteredActiveUserModifyView() throws Exception {
		int contador;
		contador = 0;
		registeredActiveUsersListView = new ArrayList<UserJPA>();
		try {
			for(UserJPA u: registeredActiveUserList) {
				// Keeps indexes screen*5 to screen*5+4, so page 2 takes 10 to 14. The loop still
				// walks the whole collection so that the counter ends as the full size.
				if(contador >= screen * 5 && contador < (screen * 5 + 5)) {
					registeredActiveUsersListView.add(u);
				}
				contador++;
			}
			// This holds the number of users in the whole list, not the size of the page.
			this.numberRegisteredActiveUsers = contador;
			
		} catch (Exception e) {
			throw e;
		}
		return this.registeredActiveUsersListView;

	}
    
	/**
	 * Connect with the Server
	 *
	 * @param filter is the by name filter
	 * @return String with the view to go to
	 */
	private String registeredActiveUserList(String filter) throws Exception{
		
	    final Properties properties = System.getProperties();
	    final Context context = new InitialContext(properties);
	    // Every reload, filtered or not, goes back to the first page, so screen can never point
	    // past the end of a shorter new list.
	    this.screen = 0;

		try {			
			// The localized placeholder text counts as no filter, so submitting the box untouched
			// lists every active user.
			if (filter.equals(LanguageBean.getMessage("by.name"))) {
				filter = "";
			}
			 
			this.maintenanceRemote = (MaintenanceFacadeRemote) context.lookup("FlexographicManagement/MaintenanceFacadeBean/remote");
	         
	    	this.registeredActiveUserList = this.maintenanceRemote.listAllActiveUsers(filter);
	    	return("listRegisteredActiveUsersToDownView");
		} catch (Exception e) {
			return("errorView");
		} finally {
			context.close();
		}
	}
	
	public String getErrorView() {
		return ("errorView");
	}
	
}
