// Stand-in for FML's FMLLoader: its presence marks a NeoForge run. It is compiled apart and put on
// the classpath of NeoForge runs only (see pom.xml and README.md).
package net.neoforged.fml.loading;

public class FMLLoader {
}
