/*
 * Lists files for a session-scoped JSF page, optionally filtered by name, and shows them five per
 * screen. Each load goes through fileList, which resets paging to the first screen and fetches the
 * collection from the remote operation facade found by JNDI. nextScreen and previousScreen move
 * the screen index, and getFileModifyView cuts that screen's slice out of the stored collection
 * and counts the total.
 */
package managedbean;

import ejb.OperationFacadeRemote;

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

import jpa.FileJPA;

public @ManagedBean(name = "listFiles")
@SessionScoped
class ListFilesModifyMBean implements Serializable{

	//*****  Variables ****/
	private static final long serialVersionUID = 1L;
	/**
	 * Injected, but fileList overwrites it with the bean it looks up through JNDI before each
	 * query.
	 */
	@EJB
	private OperationFacadeRemote operationRemote;
	private Collection<FileJPA> filesList;

	//----- Screen -----
	private int screen = 0;

	//----- nameFilter -----
	private String nameFilter;


	/**
	 * Rebuilt on every getFileModifyView call and holds at most five files.
	 */
	protected Collection<FileJPA> filesListView = null;
	protected int numberFiles = 0;


	// *****  Methods ****/
	public ListFilesModifyMBean() throws Exception
	{
		// Starting with the localized placeholder makes the first load unfiltered, because
		// fileList maps that text to an empty filter; a failed load aborts bean creation.
		nameFilter = LanguageBean.getMessage("by.name");
		if (fileList(nameFilter).equals("errorView")) throw new Exception("The files can't be listed");
	}

	//----- nameFilter -----
	public String getNameFilter() throws Exception{return nameFilter;}
	public void setNameFilter(String nameFilter) {this.nameFilter = nameFilter;}

	//----- byName ------------------------------------------------------
	public String byName() throws Exception{if (fileList(nameFilter).equals("errorView")) return "errorView";return "";}

	//----- listFile ------------------------------------------
	public String listFile() throws Exception
	{
		if (fileList("").equals("errorView")) return "errorView";
		return "listFilesModifyView";
	}

	//----- nextScreen()
	public void  nextScreen(){if (((screen+1)*5<filesList.size())) ++screen;}

	//----- previousScreen()
	public void previousScreen(){if (screen>0) --screen;}


	// ***** fileModifyView -----
	public Collection<FileJPA> getFileModifyView() throws Exception
	{
		int n=0;
		filesListView = new ArrayList<FileJPA>();
		try
		{
			Iterator<FileJPA> iter = filesList.iterator();
			while (iter.hasNext())
			{
				FileJPA file = iter.next();
				// Keeps only positions screen*5 to screen*5+4; with 12 files and screen 2,
				// positions 10 and 11 are added.
				if (n >= screen*5 && n <screen*5+5)
				{
					this.filesListView.add(file);
				}
				++n;
			}
			// n ends as the full size of filesList, not the size of the page.
			numberFiles = n;
		}
		catch(Exception e){throw e;}
		return filesListView;
	}



	//----- fileList() -----------------------------------------------
	private String fileList(String nameFilter) throws Exception
	{
		Properties props = System.getProperties(); 
		Context ctx = new InitialContext(props);

		// A new query always starts at the first screen, so the index cannot point past a shorter
		// result.
		screen = 0;
		try
		{
			// The placeholder text means no filter
			if(nameFilter.equals(LanguageBean.getMessage("by.name")))nameFilter = "";
			operationRemote = (OperationFacadeRemote)ctx.lookup("FlexographicManagement/OperationFacadeBean/remote");
			filesList = operationRemote.listFiles(nameFilter);
			return "listFilesModifyView";
		}
		catch(Exception e){return "errorView";}
		finally{ctx.close();}
	}

	//----- errorView() --------------------------------------------------
	public String getErrorView(){return "errorView";}

}
