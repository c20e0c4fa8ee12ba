package bp.web.spring.support.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Example application: it only puts the library on its classpath, and Spring Boot loads
 * BPWebSpringSupportAutoConfigure from there.
 */
@SpringBootApplication
public class ExampleApplication {
    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
