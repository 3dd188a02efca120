// Stands in for the phone's TUN device, which these machines lack: Android's side of VpnService.Builder.establish(), as a Robolectric shadow (registered in src/test/resources/robolectric.properties).
package stubs

import android.net.VpnService
import android.os.ParcelFileDescriptor
import java.io.FileDescriptor
import java.net.InetAddress
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * The interface that a VpnService.Builder describes comes up as one end of a local socket pair:
 * the service reads the phone's IP packets from that descriptor and writes its replies to it, as
 * to a TUN device. The other end, [apps], is the phone's side: packets that apps send to the
 * tunnel's routes go in there, and the service's replies come out.
 */
@Implements(VpnService.Builder::class)
class TunDevice {
    @RealObject
    private lateinit var builder: VpnService.Builder

    // Android parses the numeric addresses the app passes as text with a libcore call that the
    // JVM lacks; the address overloads they lead to are Android's own.
    @Implementation
    protected fun addAddress(address: String, prefixLength: Int): VpnService.Builder =
        builder.addAddress(InetAddress.getByName(address), prefixLength)

    @Implementation
    protected fun addRoute(address: String, prefixLength: Int): VpnService.Builder =
        builder.addRoute(InetAddress.getByName(address), prefixLength)

    @Implementation
    protected fun addDnsServer(address: String): VpnService.Builder =
        builder.addDnsServer(InetAddress.getByName(address))

    /** Android looks the app up in the package manager's service; here, the phone's package manager. */
    @Implementation
    protected fun verifyApp(packageName: String) {
        RuntimeEnvironment.getApplication().packageManager.getApplicationInfo(packageName, 0)
    }

    @Implementation
    protected fun establish(): ParcelFileDescriptor {
        val path = Files.createTempDirectory("tun").resolve("tun0")
        val address = UnixDomainSocketAddress.of(path)
        val tun = ServerSocketChannel.open(StandardProtocolFamily.UNIX).use { server ->
            server.bind(address)
            apps = SocketChannel.open(address)
            server.accept()
        }
        Files.delete(path)
        // Held for the life of the run, so the channel never closes the descriptor under the service.
        interfaces += tun
        val fd = tun.javaClass.getDeclaredField("fd").apply { isAccessible = true }.get(tun) as FileDescriptor
        return ParcelFileDescriptor(fd)
    }

    companion object {
        /** The phone's side of the interface established last; null until one is. */
        @Volatile
        @JvmStatic
        var apps: SocketChannel? = null

        private val interfaces = CopyOnWriteArrayList<SocketChannel>()
    }
}
