/*
 * Builds the launch classpath for a BETA program. When the launch configuration uses the default
 * classpath, the list starts with one archive entry for a jar in a "jvm" folder beside the edited
 * file, named after the editor title, and then adds one entry for each library location of the
 * configuration's VM. Otherwise the classpath saved in the configuration is restored. The computed
 * jar path is also stored on the shared Communicator instance.
 */
package obnodor.launching;

import obnodor.util.Communicator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants;
import org.eclipse.jdt.launching.IRuntimeClasspathEntry;
import org.eclipse.jdt.launching.IVMInstall;
import org.eclipse.jdt.launching.JavaRuntime;
import org.eclipse.jdt.launching.LibraryLocation;
import org.eclipse.jdt.launching.StandardClasspathProvider;

public class BetaClasspathProvider extends StandardClasspathProvider{

	/** (non-Javadoc)
	 * @see org.eclipse.jdt.launching.StandardClasspathProvider#computeUnresolvedClasspath(org.eclipse.debug.core.ILaunchConfiguration)
	 */
	public IRuntimeClasspathEntry[] computeUnresolvedClasspath(ILaunchConfiguration configuration) throws CoreException {
		// The attribute defaults to true, so a configuration that never set it takes the default
		// branch.
		boolean useDefault= configuration.getAttribute(IJavaLaunchConfigurationConstants.ATTR_DEFAULT_CLASSPATH, true);
		if (useDefault) {
			IVMInstall vm= JavaRuntime.computeVMInstall(configuration);
			LibraryLocation[] libs= JavaRuntime.getLibraryLocations(vm);
			// With no library locations for the VM the result is empty, and the jar entry is not
			// added either.
			if (libs == null) {
				return new IRuntimeClasspathEntry[0];
			}
			List rtes= new ArrayList();
			
			//-----------------------------------------------------------------------------------------------
			//The Beta-VM jar is expected under 'jvm' next to the edited file, with the same name as the
			//main .bet file (apart from the extension).
			String name = Communicator.getC().theEditor.getTitle();
			IPath path = new Path(Communicator.getC().getFile().getLocation().toOSString());
			path=path.removeLastSegments(1);
			// Cuts the last three characters of the title and appends "jar": a title "prog.bet"
			// gives "prog." plus "jar", so the path is <dir>/jvm/prog.jar. A title shorter than
			// three characters makes substring throw.
			path=path.append("jvm").append(new StringBuffer(name.substring(0,name.length()-3)).append("jar").toString());
			// Stored on the shared Communicator before the entry is built from it, and the entry
			// reads it back from there.
			Communicator.getC().path=path;
			IRuntimeClasspathEntry r = JavaRuntime.newArchiveRuntimeClasspathEntry(Communicator.getC().path);
			// USER_CLASSES puts the jar on the user classpath, while the JRE libraries below are
			// marked STANDARD_CLASSES.
			r.setClasspathProperty(IRuntimeClasspathEntry.USER_CLASSES);
			rtes.add(r);
			//-----------------------------------------------------------------------------------------------

			//the default classpath provided by the active JRE
			for (int i = 0; i < libs.length; i++) {
				LibraryLocation lib= libs[i];
				r= JavaRuntime.newArchiveRuntimeClasspathEntry(lib.getSystemLibraryPath());
				r.setSourceAttachmentPath(lib.getSystemLibrarySourcePath());
				r.setSourceAttachmentRootPath(lib.getPackageRootPath());
				r.setClasspathProperty(IRuntimeClasspathEntry.STANDARD_CLASSES);
				rtes.add(r);
			} 			
			// The jar comes first, followed by the JRE libraries in the order the VM reports them.
			return (IRuntimeClasspathEntry[])rtes.toArray(new IRuntimeClasspathEntry[rtes.size()]);
		} 
		
		// Restores the entries saved under ATTR_CLASSPATH in the configuration.
		return recoverRuntimePath(configuration, IJavaLaunchConfigurationConstants.ATTR_CLASSPATH);		
	}


}
